/*
 * A Runnable that writes a brightness level from 0 to 255 into the system settings when run.
 * SystemBrightnessUtil.setBrightness posts it to a background handler.
 */
package com.selrevik.video.util;

import android.content.Context;
import android.provider.Settings;

import com.tencent.mars.xlog.Log;

public final class SystemBrightnessSetter implements Runnable {

    public final Context context;
    public final int brightness;

    public SystemBrightnessSetter (Context context, int brightness) {
        this.context = context;
        this.brightness = brightness;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final int value = brightness;
        // Out-of-range values are ignored here as well as by the caller, so an instance
        // constructed directly cannot write them either.
        if (value >= 0 && value <= 255 ) {
            try {
                int mode = Settings.System.getInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE
                );

                /*
                 * 系统是手动调节屏幕亮度
                 */
                if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    // In automatic mode nothing is written, so the level is applied only while the
                    // mode is manual.
                    Settings.System.putInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            value
                    );
                }
            } catch (Settings.SettingNotFoundException | SecurityException e) {
                // A missing mode setting or a denied write is logged and dropped; nothing is
                // reported back to the caller.
                Log.e("VideoViewUtil", "setSystemBrightness error: " + e.getMessage());
            }
        }
    }

}
