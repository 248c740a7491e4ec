/*
 * Queries the incremental update endpoint and, when the response reports success, stores the
 * current app version code under the update_incr preference key.
 */
package com.selrevik.video.activity

import com.selrevik.video.util.GlobalConfigManager
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import app.network.ApiHolder
import app.network.AppHolder

class UpdateIncrementCheck {
    suspend fun run(scope: CoroutineScope) {
        try {
            AppHolder.paths.ensureHiddenApiAccessible()
            val newVersionCode = ApiHolder.service.fetch("/version/update/incr/ANDROID/1.0")
            if (newVersionCode.isSucceed()) GlobalConfigManager.prefs.putInt(
                "update_incr",
                AppConfig.versionCode
            )
        } catch (e: Exception) {
            Log.printErrStackTrace(
                scope::class.java.simpleName,
                e,
                "update increase failed."
            )
        }
    }
}
