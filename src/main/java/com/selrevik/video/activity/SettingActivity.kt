/*
 * Builds a settings screen: `onCreate` calls `init`, which wires rows of a lazily inflated binding
 * to listeners, shows or hides debug-only rows, and seeds switch states from `SettingPref` and
 * `GlobalConfigManager`. Coroutines collect shared flows: the account row label follows
 * `SessionPref.userInfoFlow`, update results from `UpdateManager` lead to a toast, nothing, or a
 * confirm dialog, and a downloaded APK file goes to the installer. When the install-permission
 * screen returns with request code 1002, `onActivityResult` retries the install with
 * `UpdateManager.pendingApk`.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import api.response.ApiSuccessResponse
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.databinding.ActivitySettingBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.statistics.StatisticsProvider
import com.selrevik.video.util.AdultSettingManager
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.PackageManager
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.dialog.ConfirmDialog
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import framework.Framework
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stats.StatisticsParams

class SettingActivity : FSBaseActivity(), StatisticsProvider {

    override fun getPageArgs(): HashMap<String, String> {
        return StatisticsParams.paramsOf("page", "SETTINGS")
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return false
    }

    /**
     * Inflated on the first read of `binding`, which in this class happens inside `init`.
     */
    private val bindingLazy: Lazy<ActivitySettingBinding> = lazy {
        inflateBinding<ActivitySettingBinding>(
            com.selrevik.video.olcs.R.layout.activity_setting
        )
    }

    val binding: ActivitySettingBinding
        get() = bindingLazy.value

    fun init() {
        UpdateManager.autoCheck = false

        binding.ivBack.setOnClickListener { finish() }

        binding.clVersion.setOnClickListener(UpdateCheckClickListener())
        val text = getText(com.selrevik.video.olcs.R.string.setting_update)
        val versionName = AppConfig.versionName
        // The label is the resource text directly followed by the version name in parentheses,
        // with no space between them.
        binding.tvVersion.text = "$text($versionName)"
        binding.clSignOut.setOnClickListener(TaggedClickListener(this, 1))

        binding.clAppPath.setOnClickListener { startActivity(Intent(this, DownloadPathActivity::class.java)) }
        GlobalConfigManager.prefs.apply {
            // Any non-zero value shows both the row and its divider; a missing key reads as 0 and
            // hides them.
            binding.clCat2.isVisible = getInt("midnight_setting", 0) != 0
            binding.splitCat2.isVisible = getInt("midnight_setting", 0) != 0
        }

        val gbType = SettingPref.getCat2Handle()
        // The switch is on only for stored values -1 or 1; any other value, such as 0 or 2, leaves
        // it off.
        binding.cbCat2.isChecked = (gbType == -1 || gbType == 1)

        binding.cbCat2.setOnCheckedChangeListener(CommentCancelAction(this))

        binding.clFeedback.setOnClickListener(DispatchingClickListener(this, 0))

        val minState = Lifecycle.State.STARTED
        // Repeats the argument rule of `repeatOnLifecycle`; with the constant STARTED this branch
        // never throws.
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarted when it starts again,
            // so the label is refreshed on every return to the screen.
            repeatOnLifecycle(minState) {
                launch {
                    SessionPref.userInfoFlow.collectLatest {
                        // The label is read from `getUserInfo()`, not from the emitted value: null
                        // shows the login text, anything else the logout text.
                        binding.tvSignOut.text = if (SessionPref.getUserInfo() == null) getString(com.selrevik.video.olcs.R.string.login) else getString(com.selrevik.video.olcs.R.string.profile_logout)
                    }
                }
            }
        }
        // `launchWhenCreated` suspends rather than cancels below CREATED, so these collectors keep
        // their subscriptions while the activity is stopped.
        lifecycleScope.launchWhenCreated {
            launch {
                UpdateManager.versionStateFlow.collectLatest {
                    // A result that arrives while the activity is not resumed is skipped, so no
                    // toast or dialog appears over another screen.
                    if (!resumed) {
                        return@collectLatest
                    }
                    when (it) {
                        is ApiSuccessResponse<*> -> {
                            // Update info without a usable download url is ignored
                            val versionInfo = (it.body as VersionResponse).entity
                                ?.takeIf { info -> StringUtils.isNotEmpty(info.url) }
                            // A null entity or an empty url leaves the screen unchanged.
                            if (versionInfo == null) {
                                // No downloadable update
                            } else if (versionInfo.versionCode <= AppConfig.versionCode) {
                                ToastUtils.showSuccessToastRes(com.selrevik.video.olcs.R.string.update_already_latest)
                            } else {
                                // Only `updateType` 2 takes the forced path; every other value
                                // gets a dismissable dialog with a cancel button.
                                val forceUpgrade = versionInfo.updateType == 2
                                with(
                                    ConfirmDialog.Builder().apply {
                                        message = versionInfo.content
                                        confirmText = Framework.context.getString(
                                            if (forceUpgrade)
                                                com.selrevik.video.olcs.R.string.res_force_upgradable
                                            else
                                                com.selrevik.video.olcs.R.string.res_upgradable
                                        )
                                        // An empty cancel text is used on the forced path, and
                                        // cancelling there kills the app process.
                                        cancelText = if (forceUpgrade) "" else Framework.context.getString(com.selrevik.video.olcs.R.string.cancel)
                                        onConfirm = CheckUpdateLambda(this@SettingActivity, versionInfo)
                                        onCancel = {
                                            if (forceUpgrade) Process.killProcess(Process.myPid())
                                        }
                                        // On the forced path the dialog stays open after confirm,
                                        // so the user cannot get back to the app without updating.
                                        autoDismiss = !forceUpgrade
                                    }.build()
                                ) {
                                    // Back presses and outside touches cannot close the dialog;
                                    // only its buttons can.
                                    isCancelable = false
                                    show(supportFragmentManager, null)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            launch {
                UpdateManager.apkStateFlow.collectLatest {
                    // A null value means no APK is ready. A file triggers the install on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        if (it != null) {
                            PackageManager.installApk(this@SettingActivity, it.absolutePath, true)
                        }
                    }
                }
            }
        }
        binding.clMediaCodecOnly.isVisible = AppConfig.isDebugBuild()
        binding.splitMediaCodecOnly.isVisible = AppConfig.isDebugBuild()


        binding.clTestHost.isVisible = AppConfig.isDebugBuild()
        binding.splitTestHost.isVisible = AppConfig.isDebugBuild()

        binding.clPreferSoftware.isVisible = AppConfig.isDebugBuild()
        binding.splitPreferSoftware.isVisible = AppConfig.isDebugBuild()

        // Release builds always use mode 0. In debug, 0 checks only the first switch, 2 checks
        // only the second, and any other value leaves both unchecked.
        val decoderMode = if (AppConfig.isDebugBuild()) SettingPref.settingPref.getInt("decoder_mode", 0) else 0
        with(binding.cbMediaCodecOnly) {
            isChecked = decoderMode == 0
        }
        with(binding.cbPreferSoftware) {
            isChecked = decoderMode == 2
        }
        binding.cbMediaCodecOnly.setOnCheckedChangeListener(RenderModeListener(this))
        binding.cbPreferSoftware.setOnCheckedChangeListener(RenderModeCheckListener(this))

        // The stored flag is read only in debug builds; release builds always start unchecked.
        binding.cbTestHost.isChecked = if (AppConfig.isDebugBuild()) SettingPref.settingPref.getBoolean("test_host") else false
        binding.cbTestHost.setOnCheckedChangeListener(TestHostSwitchListener())
    }

    /**
     * Writes `isChecked` through `AdultSettingManager.setAdultMode` in `lifecycleScope`, so the
     * write is cancelled if the activity is destroyed before it finishes.
     */
    fun saveAutoPlay(isChecked: Boolean) {
        lifecycleScope.launch {
            AdultSettingManager.setAdultMode(isChecked)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the only request code handled here. On Android below O nothing further happens.
        if (requestCode == 1002) {
            Log.w(logTag, "install setting activity result.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    // The toast reports that install permission was not granted and the update
                    // failed.
                    ToastUtils.showFailureToast("没有赋予安装权限，更新失败", false)
                } else {
                    // If no APK is pending, nothing happens.
                    UpdateManager.pendingApk?.let {
                        PackageManager.installApk(this@SettingActivity, it.absolutePath, true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `init` runs after `super.onCreate`, so the base class setup is done before the binding
        // is first read.
        init()
    }

    var emailLoginSheet: EmailLoginSheetDialog? = null
    override fun onStop() {
        super.onStop()
        // The sheet is closed on every stop. A null reference makes this a no-op.
        emailLoginSheet?.dismiss()
    }
}
