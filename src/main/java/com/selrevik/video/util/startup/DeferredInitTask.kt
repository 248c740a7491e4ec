package com.selrevik.video.util.startup

import task.InitTask

/**
 * Last startup slot, after AsyncHighPriorityInitTask. The tree holds no work for it, so it only
 * keeps its place in the graph.
 */
object DeferredInitTask : InitTask("DeferredInitTask", false, true) {
    override fun run() {
    }
}
