package com.selrevik.video.statistics

/** A screen that reports its own parameters with the page view. */
interface StatisticsProvider {
    fun getPageArgs(): HashMap<String, String>
}

object Statistics {
    fun onEvent(name: String, params: Map<String, String>?) = Analytics.logEvent(name, params)
}

/** Reports a page view of this activity or fragment, with its parameters if it provides them. */
fun Any.fireStatistics() {
    val args = (this as? StatisticsProvider)?.getPageArgs() ?: HashMap()
    args["page_class"] = javaClass.simpleName
    Statistics.onEvent("page_view", args)
}

/** Starts the timed view of a screen that provides its parameters. */
fun StatisticsProvider.startStatistics() = Statistics.onEvent("page_start", getPageArgs())

/** Ends the timed view started by [startStatistics]. */
fun StatisticsProvider.stopStatistics() = Statistics.onEvent("page_end", getPageArgs())
