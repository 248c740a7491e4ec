package com.evlania.candy.upnp

import com.tencent.mars.xlog.Log

/**
 * Stops searching: the UpnpService branch (type 0) of app.upnp.task.DispatchTask, which merges
 * upper-layer jobs and stays out of the build.
 */
internal class StopSearchTask(private val service: UpnpService) : Runnable {

    override fun run() {
        Log.i("UpnpService", "upnp service stop to search.")
        // Turns searching off as well as dropping any queued searchTask.
        service.searchEnabled = false
        service.searchHandler.removeCallbacks(service.searchTask)
    }
}
