package com.selrevik.video.util.startup

import android.app.Application
import android.content.Context

/** Framework.contextGetter of the app: hands out the application. */
class AppContextGetter(private val app: Application) : () -> Context {
    override fun invoke(): Context = app
}
