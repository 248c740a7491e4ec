package com.selrevik.video.fragment.home

import com.selrevik.video.BrowserUtils
import com.selrevik.video.util.GlobalConfigManager

internal class WebsiteFallbackInvoker(private val profile: HomeProfile) : Function0<Unit> {
    override fun invoke() {
        // Opens the default site when no website is configured or it cannot be opened.
        val website = GlobalConfigManager.globalConfigLiveData.value?.configs?.website
        // The configured site is tried first. The fallback opens when the config or its website is
        // null, or when openUrl returns null for the configured one.
        if (website == null || BrowserUtils.openUrl(profile.requireContext(), website) == null) {
            BrowserUtils.openUrl(profile.requireContext(), "https://video.example")
        }
    }
}
