/*
 * Declares three size categories, ordered from COMPACT to EXPANDED.
 */
package com.selrevik.video.util

enum class WindowSizeClass { COMPACT, MEDIUM, EXPANDED }
