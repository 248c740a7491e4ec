package com.selrevik.video.fragment

/** After a share task's share sheet closes with an app picked, the task list is reloaded to show its progress. */
class DailyTaskShareListener(private val fragment: DailyTaskFragment) : (Boolean, Throwable?) -> Unit {
    override fun invoke(shared: Boolean, error: Throwable?) {
        if (shared && !fragment.viewDestroyed) fragment.startRefreshing()
    }
}
