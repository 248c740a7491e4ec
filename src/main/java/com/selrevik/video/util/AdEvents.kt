package com.selrevik.video.util

import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils
import kotlinx.coroutines.launch

/** Reports an ad's display (id) or click (clickId) in the background. */
fun reportAdEvent(id: String, idCount: String, clickId: String, clickIdCount: String) {
    GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
        AdStatsReporter(id, idCount, clickId, clickIdCount).report(this)
    }
}
