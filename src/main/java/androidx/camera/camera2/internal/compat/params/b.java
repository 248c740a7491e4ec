/*
 * Static helpers that read one value: metric 1 from a FrameMetrics record, or the first locale of
 * a LocaleList.
 */
package androidx.camera.camera2.internal.compat.params;

import android.os.LocaleList;
import android.view.FrameMetrics;

import java.util.Locale;

public final class b {

    public static long d(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(1);
    }

    public static Locale e(LocaleList localeList) {
        return localeList.get(0);
    }
}
