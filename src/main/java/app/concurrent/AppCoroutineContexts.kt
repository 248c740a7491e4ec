package app.concurrent

import com.tencent.mars.xlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.internal.l_2
import kotlinx.coroutines.n0_2
import kotlinx.coroutines.t1_2

object AppCoroutineContexts {
    /**
     * Takes the second dot-separated segment, giving "example", so names read "example-IO".
     */
    private val appName = "com.example.framework".split(".")[1]

    private val supervisor = t1_2(null)

    val errorHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Only logs; the exception is not rethrown.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("AppCoroutine", "coroutine($context) error occur: $exception")
        }
    }

    /**
     * Non-bare contexts share one supervisor element; the bare ones leave it out.
     */
    val ioContext = n0_2.b_3 + CoroutineName("$appName-IO") + errorHandler + supervisor
    val ioContextBare = n0_2.b_3 + CoroutineName("$appName-IO") + errorHandler
    val defaultContext = n0_2.a + CoroutineName("$appName-Default") + errorHandler + supervisor
    val mainContext = l_2.a + CoroutineName("$appName-Main") + errorHandler + supervisor
    val mainContextBare = l_2.a + CoroutineName("$appName-Main") + errorHandler
}
