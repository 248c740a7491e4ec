/*
 * Static helpers that find a child view by id, throwing rather than returning null, and set an
 * ImageDecoder's memory size policy to 0.
 */
package androidx.camera.camera2.internal.compat.params;

import android.graphics.ImageDecoder;
import android.view.View;

public final class e_2 {

    public static View c(int i, View view) {
        return view.requireViewById(i);
    }

    public static void f(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }
}
