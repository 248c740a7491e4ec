/*
 * Static helper that sets allocator value 1 on the given ImageDecoder.
 */
package androidx.camera.camera2.internal.compat.params;

import android.graphics.ImageDecoder;

public final class d_2 {

    public static void e(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }
}
