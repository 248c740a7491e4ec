/*
 * Application entry point. In onCreate it publishes the app instance, installs the framework
 * context getter, builds the global Config, then registers a startup task graph before starting
 * the StartupManager.
 */
package com.selrevik.video

import android.content.Context
import androidx.multidex.MultiDexApplication
import bootstrap.StartupManager
import bootstrap.StartupProject
import com.selrevik.video.olcs.R
import com.selrevik.video.util.startup.AppContextGetter
import com.selrevik.video.util.startup.AsyncHighPriorityInitTask
import com.selrevik.video.util.startup.BasicComponentsInitTask
import com.selrevik.video.util.startup.CoreComponentsInitTask
import com.selrevik.video.util.startup.DeferredInitTask
import com.selrevik.video.util.startup.OptionalInitTask
import com.selrevik.video.util.startup.StartupState
import config.Config
import config.ConfigManager
import framework.Framework

class FSApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because the Config builder below reads StartupState.app, and other code
        // reaches the app through instance and Framework.contextGetter.
        instance = this
        StartupState.app = this
        Framework.contextGetter = AppContextGetter(this@FSApplication)

        val configBuilder = Config.Builder()
        configBuilder.app = StartupState.app
        configBuilder.appName = StartupState.app.getString(R.string.app_name)
        // Fixed values are written into the global Config; debug is off.
        configBuilder.debug = false
        configBuilder.versionCode = 111
        configBuilder.versionName = "2.3.2"
        ConfigManager.config = Config(configBuilder)

        val startupManager = StartupManager.getInstance(StartupState.app)
        val builder = StartupProject.Builder()
        // Each after() call follows an add() and names an earlier task. This pairs Core and
        // Optional with Basic, AsyncHighPriority with Core, and Deferred with AsyncHighPriority.
        builder.add(BasicComponentsInitTask)
        builder.add(CoreComponentsInitTask)
        builder.after(BasicComponentsInitTask)
        builder.add(OptionalInitTask)
        builder.after(BasicComponentsInitTask)
        builder.add(AsyncHighPriorityInitTask)
        builder.after(CoreComponentsInitTask)
        builder.add(DeferredInitTask)
        builder.after(AsyncHighPriorityInitTask)
        val project = builder.create()
        // Key 3 is the fallback project used by every process.
        startupManager.addProject(project, 3)

        // start() is called only after the project is added, so the manager has the full graph
        // when it starts.
        StartupManager.getInstance(StartupState.app).start()
    }

    companion object {
        lateinit var instance: FSApplication
    }
}
