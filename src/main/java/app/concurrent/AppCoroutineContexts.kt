package app.concurrent

import com.tencent.mars.xlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppCoroutineContexts {
    /**
     * Takes the second dot-separated segment, giving "example", so names read "example-IO".
     */
    private val appName = "com.example.framework".split(".")[1]

    private val supervisor = SupervisorJob(null)

    val errorHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Only logs; the exception is not rethrown.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("AppCoroutine", "coroutine($context) error occur: $exception")
        }
    }

    /**
     * Non-bare contexts share one supervisor element; the bare ones leave it out. defaultContext has
     * none either: it is only used with flowOn, which refuses a context holding a job.
     */
    val ioContext = Dispatchers.IO + CoroutineName("$appName-IO") + errorHandler + supervisor
    val ioContextBare = Dispatchers.IO + CoroutineName("$appName-IO") + errorHandler
    val defaultContext = Dispatchers.Default + CoroutineName("$appName-Default") + errorHandler
    val mainContext = Dispatchers.Main + CoroutineName("$appName-Main") + errorHandler + supervisor
    val mainContextBare = Dispatchers.Main + CoroutineName("$appName-Main") + errorHandler
}
