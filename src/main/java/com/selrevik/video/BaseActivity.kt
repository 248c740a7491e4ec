/*
 * Base activity that keeps a stopped flag across the lifecycle and uses it to swallow back presses
 * and key events once onStop or onSaveInstanceState has run. It also hooks several lifecycle steps
 * into the activity tracker and the Firebase app start trace. On API 28-29 it sets the class
 * loader of nested saved-state bundles before they are restored. When the content view is a plain
 * ViewGroup, it appends a ConfigurationListener child and logs the window's width and height size
 * classes.
 */
package com.selrevik.video

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.window.layout.WindowMetricsCalculator
import com.google.firebase.perf.metrics.AppStartTrace
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.statistics.fireStatistics
import com.selrevik.video.util.WindowSizeClass
import com.tencent.mars.xlog.Log
import tracking.ActivityTracker

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Cleared again by onCreate, onStart, onResume and onPause.
     */
    @JvmField
    var stopped = false
    @JvmField
    var resumed = false
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Divides window pixels by density to get dp. For example, 1080 x 2400 px at density 2.75
     * gives about 393 x 873 dp, which is logged as COMPACT * MEDIUM.
     */
    fun logWindowSize() {
        val metrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)

        val widthDp = metrics.bounds.width() /
            resources.displayMetrics.density
        val widthWindowSizeClass = when {
            widthDp < 600f -> WindowSizeClass.COMPACT
            widthDp < 840f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }

        val heightDp = metrics.bounds.height() /
            resources.displayMetrics.density
        val heightWindowSizeClass = when {
            heightDp < 480f -> WindowSizeClass.COMPACT
            heightDp < 900f -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }

        Log.d(logTag, "onWindowSizeChanged : [$widthWindowSizeClass * $heightWindowSizeClass]")
    }

    /**
     * Only direct children that are Bundles get the context's class loader and the action; deeper
     * levels are not visited. The result is null only when keySet() returns null.
     */
    fun Bundle.fixBundleClassLoaders(context: Context, action: ((Bundle, Context) -> Unit)?): Unit? {
        return keySet()?.forEach { key ->
            get(key)?.let { value ->
                if (value is Bundle) {
                    value.classLoader = context.javaClass.classLoader
                    Log.d(logTag, "Fix classLoader for : $key")
                    action?.invoke(value, context)
                }
            }
        }
    }

    /**
     * This is the runtime simple class name, so each subclass logs under its own name.
     */
    val logTag: String
        get() = javaClass.simpleName

    /**
     * Called before the super call in onCreate, onResume and onStop, so tracker registration and
     * the trace follow the analytics state at each of those steps.
     */
    fun handleAppStartTrace() {
        // Firebase is not configured in this build (see Analytics.firebaseEnabled), and the
        // performance trace needs its FirebaseApp.
        if (!Analytics.initialized.get()) {
            ActivityTracker.getInstance().unRegister(this)
            if (Analytics.firebaseEnabled) {
                AppStartTrace.getInstance().unregisterActivityLifecycleCallbacks()
                AppStartTrace.StartFromBackgroundRunnable(AppStartTrace.getInstance()).run()
            }
        } else {
            ActivityTracker.getInstance().trackActivity(this)
            if (Analytics.firebaseEnabled) AppStartTrace.getInstance().registerActivityLifecycleCallbacks(this)
        }
    }

    final override fun onBackPressed() {
        // While stopped, back presses are dropped so they don't reach the framework after state
        // has been saved.
        if (stopped) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 28-29 nested saved-state bundles need the app class loader before restoring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Runs before super.onCreate because the superclass restores state from these bundles.
            savedInstanceState?.getBundle(BUNDLE_KEY)?.let { it.fixBundleClassLoaders(this, AdMediaItem(this)) }
        }

        handleAppStartTrace()
        super.onCreate(savedInstanceState)

        fireStatistics()

        // A failure to hide the action bar is only logged and does not abort onCreate.
        try {
            supportActionBar?.hide()
        } catch (e: Exception) {
            Log.w(logTag, "hide action bar failed.")
        }
        stopped = false
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (stopped) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls return the newest one.
        setIntent(intent)
    }

    final override fun onPause() {
        super.onPause()
        stopped = false
        resumed = false
    }

    final override fun onResume() {
        handleAppStartTrace()
        super.onResume()
        stopped = false
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set after super, so later back and key events are swallowed until a lifecycle step
        // clears the flag.
        stopped = true
    }

    final override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        handleAppStartTrace()
        super.onStop()
        stopped = true
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        (view as? ViewGroup)?.let {
            // ScrollView takes only one direct child and FragmentContainerView takes only fragment
            // views, so neither gets the listener child.
            when (view) {
                is FragmentContainerView, is ScrollView -> {
                    Log.w(logTag, "container not support configuration changed listen.")
                }

                else -> {
                    it.addView(ConfigurationListener(this))
                    logWindowSize()
                }
            }
        }
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        (view as? ViewGroup)?.let {
            when (view) {
                is FragmentContainerView, is ScrollView -> {
                    Log.w(logTag, "container not support configuration changed listen.")
                }

                else -> {
                    it.addView(ConfigurationListener(this))
                    logWindowSize()
                }
            }
        }
    }

    companion object {
        private const val BUNDLE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
        const val DEFAULT_FLAG = 0
    }
}
