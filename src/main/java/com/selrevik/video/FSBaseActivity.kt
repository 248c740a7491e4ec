/*
 * Activity base that applies the language chosen in the "language" setting to each screen. It does
 * this both by setting the override configuration's locale and by building the base context from a
 * configuration carrying that locale. After creation it also sets immersive status bar styling.
 * Content inflated through inflateBinding goes through BaseActivity's setContentView, so it also
 * gets the configuration listener.
 */
package com.selrevik.video

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LocaleUtils
import com.selrevik.video.util.pref.SettingPref
import framework.Framework
import java.util.Locale

open class FSBaseActivity : BaseActivity() {

    /**
     * Holds the status bar height from ImmersiveUtils, computed on first access.
     */
    protected val titleBarHeight: Int by lazy {
        ImmersiveUtils.getStatusBarHeight(this)
    }

    /**
     * Read eagerly at construction from the title_bar_height dimension via
     * Framework.contextGetter, so the getter must already be installed.
     */
    @Suppress("unused")
    private val statusBarHeight =
        Framework.contextGetter().resources.getDimensionPixelSize(R.dimen.title_bar_height)

    @Suppress("MemberVisibilityCanBePrivate")
    protected val navigationBarHeight: Int by lazy {
        DisplayUtils.getNavigationBarHeight(this)
    }

    fun <T : ViewDataBinding> inflateBinding(@LayoutRes layoutId: Int): T {
        // Inflated with no parent and not attached, then passed to setContentView so the
        // BaseActivity hooks run on the root.
        return DataBindingUtil.inflate<T>(layoutInflater, layoutId, null, false).also {
            setContentView(it.root)
        }
    }

    val statusBarHeightCompact: Int
        get() = titleBarHeight

    final override fun applyOverrideConfiguration(overrideConfig: Configuration?) {
        // Index 0 is used when the setting has never been stored.
        val index = SettingPref.settingPref.getInt("language", 0)
        overrideConfig?.setLocale(LocaleUtils.getLocaleByIndex(index))
        super.applyOverrideConfiguration(overrideConfig)
    }

    final override fun attachBaseContext(newBase: Context) {
        val prefIndex = SettingPref.settingPref.getInt("language", 0)
        val disLocale = LocaleUtils.getLocaleByIndex(prefIndex)
        val resources = newBase.resources
        val configuration = resources.configuration
        val sysLocale = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N -> {
                configuration.locales[0]
            }

            else -> {
                configuration.locale
            }
        }
        val disTag = disLocale.toLanguageTag()
        // The default locale and the configuration change only when the chosen locale's tag
        // differs from the system one.
        if (disTag != "" && sysLocale.toLanguageTag() != disTag) {
            Locale.setDefault(disLocale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(Locale.getDefault())
            } else {
                configuration.locale = disLocale
            }
        }
        // API 24 and up get a new configuration context. Older versions update the resources in
        // place and keep newBase.
        val actBase = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                newBase.createConfigurationContext(configuration)
            }
            else -> {
                resources.updateConfiguration(configuration, resources.displayMetrics)
                newBase
            }
        }
        super.attachBaseContext(ApplyCachedApk(actBase))
    }

    /** Screens drawn behind the system bars say so. */
    open fun isEdgeToEdge(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.setImmersive(this)
        ImmersiveUtils.setStatusBarStyle(this)
    }
}
