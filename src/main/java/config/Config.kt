package config

import android.app.Application

/**
 * The app's build values, made once by FSApplication from a [Builder] and read through
 * app.config.AppConfig.
 */
class Config(builder: Builder) {
    val app: Application = builder.app!!
    val appName: String = builder.appName
    val isDebug: Boolean = builder.debug
    val versionCode: Int = builder.versionCode
    val versionName: String = builder.versionName

    class Builder {
        var app: Application? = null
        var appName = ""
        var debug = false
        var versionCode = 0
        var versionName = ""
    }
}
