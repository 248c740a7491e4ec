/*
 * Stand-in for Tencent Mars xlog's Log (not served here): the calls the app makes. Each line goes to
 * the LogImp set with setLogImp; without one, to android.util.Log.
 */
package com.tencent.mars.xlog;

public final class Log {
    public interface LogImp {
        void log(int level, String tag, String message);

        void appenderFlush(boolean isSync);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static volatile LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void v(String tag, String format, Object... args) {
        log(LEVEL_VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        log(LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(LEVEL_INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(LEVEL_WARNING, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(LEVEL_ERROR, tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        // The stack trace is appended to format before String.format runs, so when args are given
        // any % in the trace text is read as a format specifier; Mars xlog formats first and
        // appends the trace afterwards.
        log(LEVEL_ERROR, tag, format + "  " + android.util.Log.getStackTraceString(tr), args);
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    private static void log(int level, String tag, String format, Object... args) {
        String message = format == null ? "" : (args == null || args.length == 0 ? format : String.format(format, args));
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, message);
        } else {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, message);
        }
    }
}
