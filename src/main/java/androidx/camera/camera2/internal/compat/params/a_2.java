/*
 * Static helpers that pass a value to an Android builder: a media duration in milliseconds, or an
 * extras bundle.
 */
package androidx.camera.camera2.internal.compat.params;

import android.media.metrics.PlaybackMetrics;
import android.os.Bundle;
import android.view.ContentInfo;

public final class a_2 {

    public static void a(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void b(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
