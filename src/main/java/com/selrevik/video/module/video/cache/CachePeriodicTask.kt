package com.selrevik.video.module.video.cache

import com.selrevik.video.util.PeriodicTaskScope

/** The work a PeriodicTaskScope runs on each tick. */
typealias CachePeriodicTask = (PeriodicTaskScope) -> Unit
