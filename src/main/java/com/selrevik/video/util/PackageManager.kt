/*
 * Starts installation of an APK file and turns package install and remove broadcasts into
 * callbacks. installApk builds a view intent for the file, using a FileProvider content URI on
 * Android 7.0 and later and a file URI before that. On Android 8.0 and later it may first send the
 * user to the unknown-sources permission screen and return without installing. PackageReceiver
 * takes the package name from each added or removed broadcast and hands it to the callbacks given
 * at construction. packageInfoCache is a shared mutable map exposed as a Java static field.
 */
package com.selrevik.video.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import java.io.File

object PackageManager {
    /**
     * A plain HashMap, so access from several threads needs outside synchronization.
     */
    @JvmField
    val packageInfoCache = HashMap<String, PackageInfo>()

    /**
     * 安装 Apk；需要时先跳转到未知来源应用的安装权限设置页
     */
    @SuppressLint("WrongConstant")
    @JvmStatic
    fun installApk(context: Activity, filePath: String, checkInstallPermission: Boolean): Boolean {
        // A missing file returns false before any intent is built.
        val file = File(filePath)
        if (!file.exists()) {
            return false
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        when {
            /*
            * 判断当前版本大于等于 Android 7.0
            * 并把 content:// URI 的读取权限授予调用程序
            */
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                // Assigning flags replaces FLAG_ACTIVITY_NEW_TASK; on this branch the intent
                // carries only the read-URI grant, which lets the installer read the content URI.
                intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // 判断当前版本大于等于 Android 7.0
                val uri: Uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority passed is the app's package name; it must match a
                        // FileProvider authority declared by the app, or getUriForFile throws
                        // IllegalArgumentException.
                        FileProvider.getUriForFile(
                            context,
                            "${context.packageName}",
                            file
                        )
                    } else {
                        Uri.fromFile(file)
                    }

                intent.setDataAndType(uri, "application/vnd.android.package-archive")

                // 判断是否是Android 8.0,如果是8.0，判断是否有未知来源软件的安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checkInstallPermission) {
                    val isInstallFromUnknownSource =
                        AppConfig.context.packageManager.canRequestPackageInstalls()
                    if (!isInstallFromUnknownSource) {
                        // 如果是8.0没有未知来源设置跳转止指定页面
                        try {
                            val uri = Uri.parse("package:" + AppConfig.context.packageName)
                            val intent: Intent = Intent(
                                android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                uri
                            )
                            // Request code 1002 opens the settings screen and returns false
                            // without installing, so the caller has to call installApk again once
                            // permission is granted.
                            context.startActivityForResult(intent, 1002)
                            return false
                        } catch (e: Exception) {
                            // If the settings screen cannot be opened, the retry with
                            // checkInstallPermission false goes straight to launching the
                            // installer, so recursion stops after one level.
                            Log.printErrStackTrace(
                                PackageManager::class.java.simpleName,
                                e,
                                "startInstallPermissionSettingActivity failed."
                            )

                            // 如果8.0 以上手机没有设置界面去安装应用，跳转机当前界面安装
                            return installApk(context, filePath, false)
                        }
                    }
                }
            }

            else -> {
                // Before Android 7.0 a plain file URI is used and FLAG_ACTIVITY_NEW_TASK stays
                // set.
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }
        }

        /*
        * 确认有可处理安装的页面再启动
        */
        val pm: android.content.pm.PackageManager = AppConfig.context.packageManager
        // With flags 0 this lists the activities able to handle the intent; an empty list means no
        // installer can be started.
        val infos: List<ResolveInfo> =
            pm.queryIntentActivities(intent, 0)
        if (infos.isNotEmpty()) {
            // Request code 1001 keeps the installer's result apart from the permission screen's
            // 1002 in onActivityResult.
            context.startActivityForResult(intent, 1001)
        }
        // The result says only whether an installer was launched, not whether installation
        // succeeded.
        return infos.isNotEmpty()
    }

    /**
     * The callback parameters are assigned to (String) -> Unit fields, so each is called with the
     * bare package name.
     */
    class PackageReceiver constructor(
        onPackageAdded: PackageInfoCollector,
        onPackageRemoved: PackageRemovedCallback
    ) : BroadcastReceiver() {
        val onPackageAdded: (String) -> Unit = onPackageAdded
        val onPackageRemoved: (String) -> Unit = onPackageRemoved

        override fun onReceive(context: Context?, rawIntent: Intent?) {
            // Broadcasts with a null context, intent, action or data string are ignored.
            if (context == null || rawIntent == null) return
            val action = rawIntent.action ?: return
            if (action == Intent.ACTION_PACKAGE_ADDED) {
                val dataString = rawIntent.dataString ?: return
                // Package broadcasts carry data of the form package:<name>; under 9 characters
                // nothing follows the 8-character prefix.
                if (dataString.length < 9) { // Intent { dat=package:com.selrevik.video flg=0x4000010 }
                    return
                }
                // substring(8) strips the prefix, so package:com.example.app gives
                // com.example.app.
                val packageName = dataString.substring(8)
                this.onPackageAdded.invoke(packageName)
                Log.d("PackageManager", "onReceive package added: $packageName")
            }
            // A separate if rather than else-if, but an intent has one action, so at most one
            // branch runs.
            if (action == Intent.ACTION_PACKAGE_REMOVED) {
                val dataString = rawIntent.dataString ?: return
                if (dataString.length < 9) { // Intent { dat=package:com.selrevik.video flg=0x4000010 }
                    return
                }
                val packageName = dataString.substring(8)
                this.onPackageRemoved.invoke(packageName)
                // The log prints the full data string, prefix included, while the callback got the
                // bare name.
                Log.d("PackageManager", "onReceive package removed: $dataString")
            }
        }
    }
}
