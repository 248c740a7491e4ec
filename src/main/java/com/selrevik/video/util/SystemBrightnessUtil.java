/*
 * Reads and changes screen brightness either system-wide through Settings.System or for a single
 * activity window. System brightness writes run SystemBrightnessSetter on a background thread,
 * which initHandler starts on first use and which is reused after that. Mode switches and reads
 * run on the calling thread and return a fallback value when the setting is missing or access is
 * denied.
 */
package com.selrevik.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.WindowManager;

import com.tencent.mars.xlog.Log;

public final class SystemBrightnessUtil {

    /**
     * Returns true only when the stored mode actually switches between automatic and manual. For
     * example, with automatic stored, asking for manual writes it and returns true. Asking for the
     * mode already stored, passing any other value, or hitting an exception returns false.
     */
    public static boolean setBrightnessMode (Context context, int mode) {
        try {
            int systemMode = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE
            );

            if (systemMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    && mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        mode
                );
                return true;
            }

            if (systemMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                    && mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        mode
                );

                return true;
            }

        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "changeBrightnessMode error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Shared by every setBrightness call and null until initHandler first runs.
     */
    public static Handler settingsHandler = null;

    public static void initHandler() {
        if (settingsHandler == null) {
            HandlerThread handlerThread = new HandlerThread("system-settings");
            handlerThread.start();
            settingsHandler = new Handler(handlerThread.getLooper());
        }
    }

    public static int getBrightness(Context context) {
        // 0 is returned when the level cannot be read, which callers cannot tell apart from a real
        // level of 0.
        int value = 0;
        try {
            int systemMode = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE
            );

            value = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
            );
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "getSystemBrightness error: " + e.getMessage());
        }
        return value;
    }

    public static int getBrightnessMode(Context context) {
        try {
            return Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE
            );
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "getSystemBrightnessMode error: " + e.getMessage());
        }
        // -1 marks an unreadable mode, since it matches neither mode constant.
        return -1;
    }

    public static void setBrightness(Context context, int value) {
        if (value >= 0 && value <= 255 ) {
            initHandler();
            // The write happens later on the settings thread, so this method returns before the
            // setting has changed.
            settingsHandler.post(new SystemBrightnessSetter(context, value));
        }
    }

    public static void setWindowBrightness(Activity activity, float value) {
        // Values outside 0 to 1 are ignored rather than clamped. The window value applies to this
        // activity only and leaves the system brightness as it is.
        if (!(value < 0) && !(value > 1)) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = value;
            lp.screenBrightness = Math.min(Math.max(value, 0f), 1f);
            activity.getWindow().setAttributes(lp);
        }
    }

}
