/*
 * Holds only weak references, so tracking does not keep a finished activity alive; both methods
 * lock the instance.
 */
package tracking

import android.app.Activity
import java.lang.ref.WeakReference

/** The app's live activities, oldest first, as the base activity registers them. */
class ActivityTracker private constructor() {
    private val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun trackActivity(activity: Activity) {
        // Removing the activity first means a second registration moves it to the end; entries
        // whose activity has been collected are cleared at the same time.
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    @Synchronized
    fun unRegister(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
