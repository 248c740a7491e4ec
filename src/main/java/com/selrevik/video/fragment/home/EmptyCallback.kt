package com.selrevik.video.fragment.home

/**
 * A lambda that takes no arguments and returns nothing.
 */
object EmptyCallback : () -> Unit {
    /**
     * A shared no-op: invoking it has no effect and keeps no state.
     */
    override fun invoke() {}
}
