/*
 * Converts dp and sp values to pixels and works out how tall the on-screen navigation bar is.
 * getNavigationBarHeight first asks checkDeviceHasNavigationBar, which can rule the bar out in
 * several ways: a zero status bar height, vendor settings on Huawei, MIUI and vivo devices, or the
 * real and usable screen sizes matching. When a bar is present, the framework's
 * navigation_bar_height dimension is returned directly. Only when that lookup yields nothing does
 * the code measure real display height minus usable height, with a Xiaomi-specific adjustment.
 * Both methods read the default display of the context passed in.
 */
package com.selrevik.framework.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object DisplayUtils {
    /**
     * Read once from the system resources when the object is first used, so it follows the system
     * density rather than any particular context's configuration.
     */
    val density: Float = Resources.getSystem().displayMetrics.density

    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel; e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    /**
     * Same rounding as dpToPx but uses the cached system density, so no context is needed.
     */
    fun dpToPxByDensity(dp: Int): Int {
        return (dp * density + 0.5f).toInt()
    }

    fun spToPx(context: Context, sp: Int): Int {
        // scaledDensity includes the user's font scale, so the same number of sp can give more
        // pixels than dp do.
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5).toInt()
    }

    fun getNavigationBarHeight(context: Context): Int {
        val hasNavigationBar = checkDeviceHasNavigationBar(context)
        Log.i("DisplayHelper", "device has navigation bar : $hasNavigationBar")
        if (!hasNavigationBar) return 0
        // -1 means "not found yet"; the framework dimension below replaces it with a non-negative
        // size when the resource exists.
        var result = -1
        var identifier = context.resources.getIdentifier(
            "navigation_bar_height",
            "dimen", "android"
        )
        if (identifier > 0) {
            result = context.resources.getDimensionPixelSize(identifier)
        }
        if (result >= 0) return result
        // Fallback path: start from the usable height of the default display, then try to replace
        // it with the full physical height.
        var realHeight: Int
        val defaultDisplay =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(realDisplayMetrics)
        realHeight = realDisplayMetrics.heightPixels
        try {
            // Looked up by reflection; the getRawWidth result is discarded, and any exception
            // leaves realHeight as it was.
            Display::class.java.getMethod("getRawWidth")
                .invoke(defaultDisplay) as Int
            realHeight = Display::class.java.getMethod("getRawHeight")
                .invoke(defaultDisplay) as Int
        } catch (ignored: Exception) {
        }
        try {
            // realHeight takes point.y only if both the direct getRealSize call and the reflective
            // one succeed.
            val point = Point()
            defaultDisplay.getRealSize(point)
            Display::class.java.getMethod(
                "getRealSize",
                Point::class.java
            ).invoke(defaultDisplay, point)
            realHeight = point.y
        } catch (ignored: Exception) {
        }
        val displayMetrics = context.resources.displayMetrics
        var displayHeight = displayMetrics.heightPixels
        val manufacture = ManufacturerNames.names
        // On Xiaomi devices with force_fsg_nav_bar set, the usable height grows by the bar height,
        // which shrinks the difference returned below.
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) ==
            "xiaomi") {
            if (Settings.Global.getInt(context.contentResolver,
                    "force_fsg_nav_bar", 0) != 0)
            {
                identifier = context.resources.getIdentifier(
                    "navigation_bar_height",
                    "dimen", "android"
                )
                if (identifier > 0) {
                    displayHeight += context.resources.getDimensionPixelSize(identifier)
                } else {
                    displayHeight += -1
                }
            }
        }
        // Example: real height 2400 and usable height 2210 give 190 px.
        return realHeight - displayHeight
    }

    /**
     * Method checks if the device has an on-screen navigation bar.
     */
    private fun checkDeviceHasNavigationBar(context: Context): Boolean {
        val hasNavigationBar: Boolean
        // A zero status bar height is taken to mean there are no system bars, and therefore no
        // navigation bar.
        val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(context)
        if (statusBarHeight == 0) return false
        // On Huawei devices, a non-zero navigationbar_is_min global setting counts as no bar.
        if (Build.MANUFACTURER.contains(
                "HUAWEI"
            ) && Settings.Global.getInt(
                context.contentResolver,
                "navigationbar_is_min",
                0
            ) != 0
        ) {
            return false
        }
        // Reads the ro.miui.ui.version.name system property by running getprop. A non-empty value
        // marks a MIUI build; any failure is logged and leaves the name null.
        var romVersionName: String? = null
        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime()
                .exec("getprop ro.miui.ui.version.name")
            reader = BufferedReader(
                InputStreamReader(process.inputStream),
                1024
            )
            romVersionName = reader.readLine()
        } catch (e: java.lang.Exception) {
            Log.e("RomUtils--->", "Unable to read sysprop ro.miui.ui.version.name", e)
        } finally {
            // The process and reader are released whether or not the read succeeded; a failure
            // while closing is only logged.
            process?.destroy()
            try {
                reader?.close()
            } catch (e: IOException) {
                Log.e("RomUtils--->", "Exception while closing InputStream", e)
            }
        }
        // On MIUI, a non-zero force_fsg_nav_bar setting counts as no bar.
        if (!TextUtils.isEmpty(romVersionName) && Settings.Global.getInt(
                context.contentResolver,
                "force_fsg_nav_bar",
                0
            ) != 0
        ) {
            return false
        }
        // The manufacturer is matched in both upper and lower case; a non-zero
        // navigation_gesture_on secure setting counts as no bar.
        if ((Build.MANUFACTURER.contains("VIVO") ||
                    Build.MANUFACTURER.contains("vivo")) && Settings.Secure.getInt(
                context.contentResolver,
                "navigation_gesture_on",
                0
            ) != 0
        ) {
            return false
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        // Real metrics cover the whole physical display, while getMetrics gives the usable area
        // without system decorations.
        display.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // The longer usable side picks the axis. A bar exists when usable length plus status bar
        // height still fits in the real length; e.g. portrait 2210 + 80 <= 2400.
        hasNavigationBar = if (displayHeight > displayWidth) {
            displayHeight + StatusBarUtils.getStatusBarHeight(context) <= realHeight
        } else {
            displayWidth + StatusBarUtils.getStatusBarHeight(context) <= realWidth
        }
        // The real and usable sizes must also differ in at least one dimension.
        return hasNavigationBar && (realWidth - displayWidth > 0 || realHeight - displayHeight > 0)
    }
}
