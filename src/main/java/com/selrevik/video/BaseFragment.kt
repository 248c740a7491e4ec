/*
 * Base fragment that tracks whether it is resumed and whether its view exists. When its root view
 * is a plain ViewGroup, it appends a FragmentConfigurationListener child and logs the window size
 * classes of the hosting activity, then fires statistics.
 */
package com.selrevik.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.window.layout.WindowMetricsCalculator
import com.selrevik.video.statistics.fireStatistics
import com.selrevik.video.util.WindowSizeClass
import com.tencent.mars.xlog.Log

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    @JvmField
    var resumed = false
    /**
     * The hash code keeps log lines from separate instances of one fragment class apart.
     */
    @JvmField
    var logTag: String = "${javaClass.simpleName}@${hashCode()}"
    /**
     * True until onViewCreated finishes, and true again after onDestroyView.
     */
    @JvmField
    var viewDestroyed = true

    internal fun logWindowSize() {
        // Uses requireActivity, so this throws if called while the fragment is detached. The dp
        // thresholds match BaseActivity.logWindowSize.
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())
        val widthDp = metrics.bounds.width() / resources.displayMetrics.density
        val widthWindowSizeClass =
            when {
                widthDp < 600f -> WindowSizeClass.COMPACT
                widthDp < 840f -> WindowSizeClass.MEDIUM
                else -> WindowSizeClass.EXPANDED
            }
        val heightDp = metrics.bounds.height() / resources.displayMetrics.density
        val heightWindowSizeClass =
            when {
                heightDp < 480f -> WindowSizeClass.COMPACT
                heightDp < 900f -> WindowSizeClass.MEDIUM
                else -> WindowSizeClass.EXPANDED
            }
        Log.d(logTag, "onWindowSizeChanged : [$widthWindowSizeClass * $heightWindowSizeClass]")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.let {
            // These containers accept only one child or only fragment views, so no listener child
            // is added to them.
            when (view) {
                is FragmentContainerView, is ScrollView -> {
                    Log.w(logTag, "container not support configuration changed listen.")
                }

                else -> {
                    it.addView(FragmentConfigurationListener(this, requireContext()))
                    logWindowSize()
                }
            }
        }

        fireStatistics()

        // Cleared last, after the listener and statistics calls have run.
        viewDestroyed = false
    }
}
