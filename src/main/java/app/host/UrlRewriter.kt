package app.host

import app.config.AppConfig
import com.selrevik.video.util.pref.SettingPref

object UrlRewriter {

    @JvmStatic
    fun rewriteUrl(url: String): String {
        // Debug builds with test_host set swap the local address for ApiHosts.host.
        return if (AppConfig.isDebugBuild() && SettingPref.settingPref.getBoolean("test_host") && url.indexOf("http://127.0.0.1:8080/") >= 0) {
            url.replace("http://127.0.0.1:8080/", "https://${ApiHosts.host}/")
        } else {
            url
        }
    }
}
