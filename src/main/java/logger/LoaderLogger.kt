package logger

import com.getkeepsafe.relinker.ReLinker

/** ReLinker's logger: writes its messages to the Android log at [priority]. */
class LoaderLogger(private val priority: Int) : ReLinker.Logger {
    override fun log(message: String) {
        android.util.Log.println(priority, "ReLinker", message)
    }
}
