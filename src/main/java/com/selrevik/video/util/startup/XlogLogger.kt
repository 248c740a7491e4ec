/*
 * Routes the log lines of xCrash, through ILogger, and of Fresco, through LoggingDelegate, to
 * xlog. Each level method calls the xlog method of the same level, and the variants taking a
 * throwable append its stack trace to the message. The minimum level is stored only so Fresco can
 * read it and ask isLoggable; the forwarding methods themselves write every line they get.
 */
package com.selrevik.video.util.startup

import com.facebook.common.logging.LoggingDelegate
import com.tencent.mars.xlog.Log
import xcrash.ILogger

/** Writes xCrash's and Fresco's log lines to xlog. */
class XlogLogger : ILogger, LoggingDelegate {
    /**
     * Starts at VERBOSE, so isLoggable is true for every Android level until Fresco sets a higher
     * one.
     */
    private var minimumLevel = android.util.Log.VERBOSE

    /**
     * Two spaces separate the message from the trace; for a null throwable getStackTraceString
     * gives an empty string, leaving the message with trailing spaces.
     */
    private fun trace(msg: String?, tr: Throwable?) = "$msg  ${android.util.Log.getStackTraceString(tr)}"

    override fun setMinimumLoggingLevel(level: Int) {
        minimumLevel = level
    }

    override fun getMinimumLoggingLevel(): Int = minimumLevel

    override fun isLoggable(level: Int): Boolean = level >= minimumLevel

    override fun v(tag: String?, msg: String?) = Log.v(tag, msg)
    override fun v(tag: String?, msg: String?, tr: Throwable?) = Log.v(tag, trace(msg, tr))
    override fun d(tag: String?, msg: String?) = Log.d(tag, msg)
    override fun d(tag: String?, msg: String?, tr: Throwable?) = Log.d(tag, trace(msg, tr))
    override fun i(tag: String?, msg: String?) = Log.i(tag, msg)
    override fun i(tag: String?, msg: String?, tr: Throwable?) = Log.i(tag, trace(msg, tr))
    override fun w(tag: String?, msg: String?) = Log.w(tag, msg)
    override fun w(tag: String?, msg: String?, tr: Throwable?) = Log.w(tag, trace(msg, tr))
    override fun e(tag: String?, msg: String?) = Log.e(tag, msg)
    override fun e(tag: String?, msg: String?, tr: Throwable?) = Log.e(tag, trace(msg, tr))
    /**
     * xlog is called at error level for wtf, with or without a throwable.
     */
    override fun wtf(tag: String?, msg: String?) = Log.e(tag, msg)
    override fun wtf(tag: String?, msg: String?, tr: Throwable?) = Log.e(tag, trace(msg, tr))

    /**
     * ERROR and anything above it, such as ASSERT, go to error; a value that is not WARN, INFO or
     * DEBUG, such as VERBOSE, goes to verbose.
     */
    override fun log(priority: Int, tag: String?, msg: String?) {
        if (priority >= android.util.Log.ERROR) Log.e(tag, msg)
        else if (priority == android.util.Log.WARN) Log.w(tag, msg)
        else if (priority == android.util.Log.INFO) Log.i(tag, msg)
        else if (priority == android.util.Log.DEBUG) Log.d(tag, msg)
        else Log.v(tag, msg)
    }
}
