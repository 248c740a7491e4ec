package com.selrevik.video.util.startup

import task.InitTask

/**
 * Startup slot after BasicComponentsInitTask, beside CoreComponentsInitTask. The tree holds no
 * work for it, so it only keeps its place in the graph.
 */
object OptionalInitTask : InitTask("OptionalInitTask", false, true) {
    override fun run() {
    }
}
