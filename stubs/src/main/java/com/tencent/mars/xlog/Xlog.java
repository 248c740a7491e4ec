/*
 * Stand-in for Tencent Mars xlog's Xlog (not served here): open() starts a plain-text log file
 * <logDir>/<prefix>.xlog; lines at or above the level go there, and to the console when it is open.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};
    private static Writer writer;
    private static int level;
    private static boolean console;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String namePrefix, String pubKey) {
        Xlog.level = level;
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            writer = new FileWriter(new File(dir, namePrefix + ".xlog"), true);
        } catch (IOException e) {
            throw new IllegalStateException("can't open xlog in " + logDir, e);
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public synchronized void log(int lvl, String tag, String message) {
        if (lvl < level) {
            return;
        }
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + lvl, tag, message);
        }
        if (writer != null) {
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                writer.write(time + " " + LEVELS[Math.min(lvl, 4)] + "/" + tag + ": " + message + "\n");
            } catch (IOException ignored) {
                // a full disk loses the line, as a log should
            }
        }
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
