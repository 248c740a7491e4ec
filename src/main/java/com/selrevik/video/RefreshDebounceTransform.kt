package com.selrevik.video

import androidx.paging.LoadStates
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.FlowCollector

/** Pairs the load states with the refresh and loading flags. */
class RefreshDebounceTransform : suspend (LoadStates, Boolean, Boolean) -> Pair<LoadStates, Pair<Boolean, Boolean>> {
    override suspend fun invoke(states: LoadStates, refresh: Boolean, loading: Boolean) = Pair(states, Pair(refresh, loading))
}

/** Logs an error of the refresh state flow, which ends its collection. */
class RefreshErrorHandler : suspend (FlowCollector<Nothing>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable) {
        Log.printErrStackTrace("RefreshStateCollector", cause, "refresh state flow failed.")
    }
}

/** Hands a result to the emitter once the refresh has settled, while the view is alive. */
class RefreshStateCollectorWrapper(
    private val emitter: RefreshStateCollector.RefreshStateEmitter<LoadStates>,
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) : FlowCollector<Pair<LoadStates, Pair<Boolean, Boolean>>> {
    override suspend fun emit(value: Pair<LoadStates, Pair<Boolean, Boolean>>) {
        if (!fragment.viewDestroyed && value.first.refresh !is androidx.paging.LoadState.Loading) {
            emitter.emit(value)
        }
    }
}
