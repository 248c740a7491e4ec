/*
 * Static helper that marks the given view as an accessibility heading.
 */
package androidx.camera.camera2.internal.compat.params;

import android.view.View;

public final class i_2 {

    public static void g(View view) {
        view.setAccessibilityHeading(true);
    }
}
