package app.producers

import com.facebook.imagepipeline.producers.b
import com.facebook.imagepipeline.producers.d_2
import com.facebook.imagepipeline.producers.i1_2
import common.Checks
import references.BitmapReference

/** Forwards the consumer callbacks of a request to its [ProducerAdapter]. */
class ForwardingConsumer(@JvmField val delegate: ProducerAdapter<Any?>) : b<Any?>() {
    /**
     * Progress values go to the adapter unchanged, with no range check here.
     */
    override fun i(f: Float) {
        delegate.setProgress(f)
    }

    override fun h(i: Int, obj: Any?) {
        val context: d_2 = delegate.producerContext
        val adapter = delegate as CloseableProducerAdapter
        val result = BitmapReference.cloneOrNull(obj as BitmapReference?)
        val isLast = b.d(i)
        // The success listener fires only for a final result that setResult accepted. Intermediate
        // results only update the adapter.
        if (adapter.setResult(result, isLast, context.g) && isLast) {
            adapter.requestListener.onRequestSuccess(adapter.producerContext)
        }
    }

    override fun g(th: Throwable) {
        val context: i1_2 = delegate.producerContext
        // The failure listener is told only when setFailure accepted the error.
        if (delegate.setFailure(th, context.g)) {
            delegate.requestListener.onRequestFailure(context, th)
        }
    }

    override fun f() {
        // Reads the closed state under the delegate's monitor.
        synchronized(delegate) {
            Checks.checkState(delegate.isClosed())
        }
    }
}
