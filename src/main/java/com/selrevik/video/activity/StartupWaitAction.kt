/*
 * Runs the global config fetch as the startup wait step.
 */
package com.selrevik.video.activity

import com.selrevik.video.util.GlobalConfigManager

internal suspend fun startupWaitAction() {
    GlobalConfigManager.fetchGlobalConfig()
}
