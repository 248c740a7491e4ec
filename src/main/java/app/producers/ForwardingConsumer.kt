/*
 * Relays a producer's consumer callbacks into the delegate adapter. Progress goes to setProgress.
 * Results and failures are recorded on the adapter along with the producer context's extras. The
 * request listener hears of success only for an accepted last result, and of failure only when
 * setFailure accepts it.
 */
package app.producers

import com.facebook.imagepipeline.datasource.AbstractProducerToDataSourceAdapter
import com.facebook.imagepipeline.datasource.CloseableProducerToDataSourceAdapter
import com.facebook.imagepipeline.producers.BaseConsumer
import com.facebook.imagepipeline.producers.SettableProducerContext
import com.facebook.common.internal.Preconditions
import com.facebook.common.references.CloseableReference

/** Forwards the consumer callbacks of a request to its [AbstractProducerToDataSourceAdapter]. */
class ForwardingConsumer(@JvmField val delegate: AbstractProducerToDataSourceAdapter<Any?>) : BaseConsumer<Any?>() {
    override fun onProgressUpdateImpl(f: Float) {
        delegate.setProgress(f)
    }

    override fun onNewResultImpl(obj: Any?, i: Int) {
        val context: SettableProducerContext = delegate.producerContext
        val adapter = delegate as CloseableProducerToDataSourceAdapter<*>
        // The reference is cloned so the adapter holds its own handle, and a null input stays
        // null.
        val result = CloseableReference.cloneOrNull(obj as CloseableReference<*>?)
        val isLast = BaseConsumer.isLast(i)
        if (adapter.setResult(result, isLast, context.extras) && isLast) {
            adapter.requestListener.onRequestSuccess(adapter.producerContext)
        }
    }

    override fun onFailureImpl(th: Throwable) {
        val context: SettableProducerContext = delegate.producerContext
        if (delegate.setFailure(th, context.extras)) {
            delegate.requestListener.onRequestFailure(context, th)
        }
    }

    override fun onCancellationImpl() {
        synchronized(delegate) {
            // Cancellation only asserts, under the delegate's lock, that the delegate is already
            // closed.
            Preconditions.checkState(delegate.isClosed())
        }
    }
}
