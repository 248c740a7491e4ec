/*
 * Keeps a nullable value in a StateFlow, paired with a version counter that starts at
 * Int.MIN_VALUE and rises with each setValue. Because the pair changes even when the value does
 * not, setting an equal value still emits. versionFlow and valueFlow each project one half of that
 * pair.
 */
package com.selrevik.framework.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Note that this does not support [equals].
 * */
class VersionedState<T>(value: T?) {
    private val state = MutableStateFlow(Int.MIN_VALUE to value)
    val versionFlow = VersionFlow(state)
    val valueFlow = ValueFlow(state)

    fun setValue(value: T?) {
        // Example: the first call moves the version from Int.MIN_VALUE to Int.MIN_VALUE + 1.
        state.value = (state.value.first + 1) to value
    }

    fun getValue(): T? = state.value.second

    class VersionFlow<T>(
        private val source: Flow<Pair<Int, T?>>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            source.collect(
                FlowCollector { (version, _) ->
                    collector.emit(version)
                }
            )
        }
    }

    class ValueFlow<T>(
        private val source: Flow<Pair<Int, T?>>
    ) : Flow<T?> {
        override suspend fun collect(collector: FlowCollector<T?>) {
            // StateFlow deduplicates only the whole pair, so this flow can emit the same value
            // twice in a row.
            source.collect(
                FlowCollector { (_, value) ->
                    collector.emit(value)
                }
            )
        }
    }
}
