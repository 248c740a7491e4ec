/*
 * Builds a list of storage roots from the primary external storage plus paths reported by the df
 * and ls -al shell commands, and marks each root by whether the app can write there.
 * getExternalStorages drives the flow. It seeds the list with the primary storage and adds what
 * listDfMountPoints and listStorageDir find under /storage and /mnt. It then drops roots contained
 * in the primary path, probes each root through the path from getAppDataDir, and deduplicates
 * entries with SdcardInfo equality.
 */
package com.selrevik.video.util;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.selrevik.framework.util.CloseUtils;
import com.selrevik.framework.util.StringUtils;
import com.selrevik.framework.util.FileUtils2;

public final class ExternalStorageUtil {

    /**
     * 获取系统挂载点
     */
    public static HashSet listDfMountPoints() {
        // Collects readable, non-empty storage directories named in the first column of df output.
        // Any error while running or reading the command ends the scan, and the entries found so
        // far are returned.
        HashSet sdcardSet = new HashSet<>();
        Process p = null;
        BufferedReader in = null;
        try {
            String line;
            Runtime runtime = Runtime.getRuntime();
            p = runtime.exec("df");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = in.readLine();

            while (!StringUtils.isEmpty(line)) {
                // 跳过没有权限的行
                if (line.indexOf("Permission") >= 0) {
                    Log.w("ExternalStorage", "deny file system " + line);
                } else {
                    // Splitting on single spaces still leaves the first column as array[0]. A
                    // header line whose first word is not under /mnt/ or /storage/ is rejected by
                    // isStoragePath.
                    String[] array = line.split(" ");
                    if (null != array && array.length > 0) {
                        String path = array[0].trim();
                        if (isStoragePath(path)) {
                            // Secondary mounts are dropped: a /mnt path with neither sdcard nor
                            // emulated in it, or any path containing legacy or Android/obb. For
                            // example /mnt/sdcard is kept, while /mnt/asec and
                            // /storage/emulated/legacy are dropped.
                            final boolean slave = (path.startsWith("/mnt") && !path.contains("sdcard") && !path.contains("emulated")) ||
                                    (path.contains("legacy")) ||
                                    (path.contains("Android/obb"));
                            if (!slave) {
                                File file = new File(path);
                                // Only an existing, readable directory whose
                                // FileUtils2.getStorageSize is above 0 becomes an entry. canWork
                                // starts false and is decided later by getExternalStorages.
                                if (file.exists() && FileUtils2.getStorageSize(path) > 0 && file.canRead() && file.isDirectory()) {
                                    SdcardInfo sdcardInfo = new SdcardInfo(file.getAbsolutePath(), false, false);
                                    sdcardSet.add(sdcardInfo);
                                }
                            }
                        }
                    }
                }
                line = in.readLine();
            }
        } catch (Throwable ex) {
            Log.e("ExternalStorage", "run df command failed", ex);
        } finally {
            if (null != p) {
                p.destroy();
            }
            CloseUtils.closeQuietly(in);
        }

        return sdcardSet;
    }

    public static HashSet listStorageDir(String dir) {
        // Lists dir with ls -al and adds dir/<last word> for each line that has a token equal to
        // lrwxrwxrwx, drwxrwxrwx, sdcard_rw or everybody, as long as that path exists. For
        // example, the line drwxrwxrwx root root 0 ABCD under /storage yields /storage/ABCD.
        HashSet sdcardSet = new HashSet<>();
        Process p = null;
        BufferedReader in = null;

        try {
            String line;
            Runtime runtime = Runtime.getRuntime();
            p = runtime.exec("ls -al ".concat(dir));
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = in.readLine();

            while (!StringUtils.isEmpty(line)) {
                if (line.indexOf("Permission") >= 0) {
                    Log.w("ExternalStorage", "deny file system " + line);
                } else {
                    String[] array = line.split(" ");
                    if (null != array && array.length > 0) {
                        // Every token is checked, so a line matching on two tokens adds the same
                        // path twice. The set keeps one of them because equality compares the
                        // files.
                        for (String array1 : array) {
                            if (".".equals(array1) || "..".equals(array1)) {
                                continue;
                            }
                            if ("lrwxrwxrwx".equals(array1)) {
                                String path = dir + File.separator + array[array.length - 1];
                                if (new File(path).exists()) {
                                    SdcardInfo sdcardInfo = new SdcardInfo(path, false, false);
                                    sdcardSet.add(sdcardInfo);
                                }
                            } else if ("drwxrwxrwx".equals(array1)) {
                                String path = dir + File.separator + array[array.length - 1];
                                if (new File(path).exists()) {
                                    SdcardInfo sdcardInfo = new SdcardInfo(path, false, false);
                                    sdcardSet.add(sdcardInfo);
                                }
                            } else if ("sdcard_rw".equals(array1) || "everybody".equals(array1)) {
                                String name = array[array.length - 1];
                                String path = dir + File.separator + name;
                                if (new File(path).exists()) {
                                    SdcardInfo sdcardInfo = new SdcardInfo(path, false, false);
                                    sdcardSet.add(sdcardInfo);
                                }
                            }
                        }
                    }
                }
                line = in.readLine();
            }
        } catch (Throwable ex) {
            Log.e("ExternalStorage", "run df command failed", ex);
        } finally {
            if (null != p) {
                p.destroy();
            }

            CloseUtils.closeQuietly(in);
        }

        return sdcardSet;
    }

    public static boolean isStoragePath(String path) {
        // True only for paths under /mnt/ or /storage/; the bare /mnt or /storage without a
        // trailing separator is rejected.
        return path.startsWith(File.separator + "mnt" + File.separator)
                || path.startsWith(File.separator + "storage" + File.separator);
    }

    /**
     * 使用 df 和 ls 命令获取外部存储列表
     *
     * @return sdcard list
     */
    public static ArrayList<SdcardInfo> getExternalStorages(@NonNull Context context) {
        // The primary storage entry is added first and is the only one with internal set. Its
        // canWork starts from the mounted state but is overwritten by the write probe below.
        ArrayList<SdcardInfo> sdcardInfos = new ArrayList<>();
        //先设置默认的外部存储
        String systemSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean systemSdcardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        SdcardInfo systemSdcardInfo = new SdcardInfo(systemSdcard, systemSdcardMounted, true);
        sdcardInfos.add(systemSdcardInfo);

        try {
            sdcardInfos.addAll(listDfMountPoints());
            sdcardInfos.addAll(listStorageDir("/storage"));
            sdcardInfos.addAll(listStorageDir("/mnt"));

        } catch (Throwable ex) {
            Log.e("ExternalStorage", "get sdcard failed", ex);
        }

        //去重
        for (Iterator<SdcardInfo> it = sdcardInfos.iterator(); it.hasNext(); ) {
            SdcardInfo sdcardInfo = it.next();
            // Identity, not equals, spares the primary entry itself. Any other entry whose path is
            // a substring of the primary path is removed. With primary /storage/emulated/0, the
            // entries /storage/emulated, /storage and a second /storage/emulated/0 are removed,
            // while /storage/ABCD stays.
            if (systemSdcardInfo != sdcardInfo) {
                if (systemSdcardInfo.path.indexOf(sdcardInfo.path) >= 0) {
                    it.remove();
                }
            }
        }

        //尝试在这个位置创建Android/data/包名格式的文件夹，创建成功说明这个位置是可读写的
        for (SdcardInfo sdcardInfo : sdcardInfos) {
            File path = new File(sdcardInfo.path);
            boolean mkdirSuccess = false;
            boolean createSuccess = false;
            try {
                // The elapsedRealtime suffix makes a clash with an existing file unlikely, which
                // matters because createNewFile returns false when the file already exists.
                String fileName = "sdcard.test" + SystemClock.elapsedRealtime();
                File dataDir = new File(getAppDataDir(context, path));
                if (!dataDir.exists()) {
                    mkdirSuccess = dataDir.mkdirs();
                } else {
                    mkdirSuccess = true;
                }

                if (mkdirSuccess) {
                    File testFile = new File(dataDir, fileName);
                    createSuccess = testFile.createNewFile();
                    testFile.delete();
                }

                // A root counts as working only if its app data directory exists or could be made
                // and a new file could be created inside it. The test file is deleted, but the
                // directory stays.
                sdcardInfo.canWork = mkdirSuccess && createSuccess;
            } catch (Exception e) {
                Log.e("ExternalStorage", "create failed, " + sdcardInfo.path, e);
                sdcardInfo.canWork = false;
            }
        }

        // HashSet keeps the first of two equal entries, so the primary entry survives a duplicate.
        // The returned order follows the set, not the list.
        Set<SdcardInfo> set = new HashSet<>();
        set.addAll(sdcardInfos);
        return new ArrayList<>(set);
    }

    /**
     * Builds <root>/Android/data/<package name> as a string without creating it. For root
     * /storage/ABCD and package com.example.app it gives
     * /storage/ABCD/Android/data/com.example.app.
     */
    public static String getAppDataDir(@NonNull Context context, File sdcardRoot) {
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        return sdcardRoot.getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName();
    }


    /**
     * One candidate storage root. canWork stays mutable so that getExternalStorages can record the
     * probe result after the entry is built, while hasPermission is read once at construction.
     */
    public static final class SdcardInfo {
        public final String path;
        public boolean canWork;
        public final boolean internal;
        public final boolean hasPermission;

        public SdcardInfo(String path, boolean canWork, boolean internal) {
            this.path = path;
            this.canWork = canWork;
            this.internal = internal;
            File file = new File(this.path);
            this.hasPermission = file.canRead() && file.canWrite();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (null != o && getClass() == o.getClass()) {
                SdcardInfo that = (SdcardInfo) o;
                File f1 = null, f2 = null;
                if (this.path != null) {
                    f1 = new File(this.path);
                }
                if (that.path != null) {
                    f2 = new File(that.path);
                }
                // Entries are equal when FileUtils2.isSameFile reports their paths as one file; an
                // entry with a null path equals only itself.
                return f1 != null && f2 != null && FileUtils2.isSameFile(f1, f2);

            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Equal entries may name one storage through different paths, so the hash cannot
            // depend on the path text.
            return 0;
        }

        @Override
        public String toString() {
            return "Sdcard{" +
                    "path='" + this.path + '\'' +
                    ", canWork=" + this.canWork +
                    ", internal=" + this.internal +
                    ", hasPermission=" + this.hasPermission +
                    '}';
        }
    }
}
