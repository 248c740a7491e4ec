/*
 * Shows a splash screen that waits for startup initialization and a device identity, may show a
 * start advertisement taken from the global config, then moves to the main screen once a countdown
 * has elapsed. onCreate calls loadSplashAndStart, which observes the identity LiveData and the
 * global config. tryStartHome reposts itself every second on mainHandler, updating the countdown
 * text until adDuration has passed. checkUpdate lets the update check run once per instance
 * through needUpdateCheck, and onDestroy clears pending handler callbacks.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.cache.CommonUtils
import app.concurrent.AppCoroutineContexts
import app.config.AppConfig
import app.image.loadUrlResized
import app.scope.GeneralUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.BaseActivity
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.databinding.ActivitySplashBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.AdStatsReporter
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.startup.StartupState
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.selrevik.video.viewmodel.SplashViewModel
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    val splashViewModel: SplashViewModel by viewModels()
    val feedbackViewModel: FeedbackViewModel by viewModels()
    lateinit var binding: ActivitySplashBinding
    var needUpdateCheck = true


    companion object {
        const val NO_TICK = 0
        /**
         * Lives in the companion, so the 5000 ms value set when an ad shows stays in effect for
         * later instances in the same process.
         */
        var adDuration: Long = if (AppConfig.isDebugBuild()) 1000 else 2000
    }

    /**
     * Called from both loadSplashAndStart and tryStartHome. The flag makes the second call a
     * no-op.
     */
    fun checkUpdate() {
        Log.i(logTag, "Try to check update, notCheckUpdate ： $needUpdateCheck")
        if (needUpdateCheck) {
            UpdateManager.checkUpdate(false)
            needUpdateCheck = false
        }
    }

    /**
     * Elapsed time is measured from runStartMs rather than by counting ticks, so handler delays do
     * not add up. The label only shows seconds left: with adDuration 2000, ticks 0, 1 and 2 show
     * "2 s", "1 s" and "0 s".
     */
    fun tryStartHome(tick: Int, runStartMs: Long) {
        // With an empty identity it returns without posting the next tick, so the countdown stops
        // here.
        if (GlobalConfigManager.identity.isEmpty()) return

        val now = SystemClock.elapsedRealtime()
        val duration = now - runStartMs
        Log.w(logTag, "Now start home $duration, tick : $tick.")
        binding.secondTick.text = "${(adDuration / 1000 - tick).coerceAtLeast(0L)} s"
        // This holds once at least adDuration milliseconds have passed.
        if (duration in adDuration..Int.MAX_VALUE) {
            checkUpdate()
            // Waits until the activity is resumed, so navigation does not happen while the splash
            // is in the background.
            lifecycleScope.launchWhenResumed { jumpToMain(null) }
        } else {
            mainHandler.postDelayed({ tryStartHome(tick + 1, runStartMs) }, 1000L)
        }
    }

    fun loadSplashAndStart(runStartMs: Long) {
        if (!StartupState.isInitialized) {
            Log.w(logTag, "start home but component not init.")
            // Component setup is not done yet. It posts SplashDelayRunnable in 200 ms with the
            // original start time and ends this call.
            mainHandler.postDelayed(SplashDelayRunnable(this, runStartMs), 200L)
            return
        }
        Log.i(logTag, "Last oid : ${GlobalConfigManager.identity}.")
        if (StringUtils.isNotEmpty(GlobalConfigManager.identity)) {  // oid获取失败的时候，不检查版本更新
            checkUpdate()
        }

        SessionPref.setUserInfo(SessionPref.getUserInfo())
        // Fires for both the cached identity set below and the fetched one. If the value is empty,
        // it shows a dialog that cannot be cancelled, whose confirm runs SplashFinishAction.
        splashViewModel.oidLiveData.observe(this) {
            if (StringUtils.isNotEmpty(it)) {
                val uploading = FeedbackViewModel.uploading
                if (uploading) {
                    feedbackViewModel.submitFeedback(FeedbackViewModel.autoUploadDesc, "")
                        .observe(this, Observer { logLastCrash(it) })
                }
                lifecycleScope.launchWhenCreated { startupWaitAction() }
            } else {
                Log.w(logTag, "Fetch oid failed.")
                ConfirmDialog.Builder().apply {
                    setMessageRes(R.string.identity_verify_error)
                    setConfirmTextRes(R.string.confirm)
                    onConfirm = SplashFinishAction(this@SplashActivity)
                }.build().apply {
                    isCancelable = false
                    show(supportFragmentManager, null)
                }
            }
        }
        if (StringUtils.isNotEmpty(GlobalConfigManager.identity)) {
            // 已经有oid，直接刷新完成状态
            splashViewModel.oidLiveData.value = GlobalConfigManager.identity
        } else {
            splashViewModel.fetchIdentityOid()
        }

        // When offline, the ad config is skipped and the countdown starts at once from the
        // original start time.
        if (!NetworkUtils.isConnected(this)) {
            tryStartHome(NO_TICK, runStartMs)
            return
        }

        GlobalConfigManager.globalConfigLiveData.observe(this) {
            var handled = false
            // With a "START" commercial, it shows the ad full screen, raises the duration to 5000
            // ms and restarts timing from now. It also reports the impression on an IO scope, and
            // tapping the ad jumps to main with that item.
            it.commercials?.find {
                it.remark == "START"
            }?.let {
                ViewUtils.setVisible(binding.rootLayout, true, true)
                binding.adImage.loadUrlResized(
                    it.mediaUrl,
                    0, 0,
                    CommonUtils.getScreenWidth(),
                    CommonUtils.getScreenHeight(), 0f
                )
                adDuration = 5_000
                val adId = it.id.toString()
                if (adId.isNotEmpty()) {
                    GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
                        AdStatsReporter(
                            adId, "1",
                            "", "1"
                        ).report(this)
                    }
                }

                tryStartHome(NO_TICK, SystemClock.elapsedRealtime())
                binding.rootLayout.setOnClickListener { _ ->
                    lifecycleScope.launchWhenResumed { jumpToMain(it) }
                }
                handled = true
            }
            // With no ad, time already spent waiting counts toward the countdown.
            if (!handled) tryStartHome(NO_TICK, runStartMs)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(logTag, "Splash enter.")
        ImmersiveUtils.enable(this)
        // 当 Activity 不是任务栈中的第一个 Activity 时，这个 if 分支会给予终止创建，避免 Activity 的重复创建。
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Hides both the navigation bar and the status bar for the splash.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        loadSplashAndStart(SystemClock.elapsedRealtime())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the tryStartHome loop and any pending SplashDelayRunnable.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
