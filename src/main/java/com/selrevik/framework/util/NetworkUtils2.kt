/*
 * Reports whether the active network is usable, optionally requiring Wi-Fi. It uses
 * NetworkCapabilities on API 23+ and falls back to the older NetworkInfo otherwise.
 */
package com.selrevik.framework.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils2 {
    @SuppressLint("MissingPermission", "WrongConstant")
    fun isNetworkAvailable(context: Context, wifiOnly: Boolean): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23+, Wi-Fi always counts as available and cellular counts only when wifiOnly is
        // false. Other transports fall through to the NetworkInfo check below.
        if (Build.VERSION.SDK_INT >= 23) {
            // 获取当前正在使用的网络
            val network = connMgr.activeNetwork ?: return false
            // 获取网络的信息
            val networkCapabilities = try {
                connMgr.getNetworkCapabilities(network)
            } catch (e: Exception) {
                return false
            } ?: return false

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return !wifiOnly
            }
        }
        // No active network gives false. With wifiOnly set, the network must be TYPE_WIFI and also
        // connected.
        val networkInfo = connMgr.activeNetworkInfo ?: return false
        @Suppress("DEPRECATION")
        return if (wifiOnly) {
            networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
        } else {
            networkInfo.isConnected
        }
    }

    @SuppressLint("MissingPermission", "WrongConstant")
    fun isWifiAvailable(context: Context): Boolean {
        return isNetworkAvailable(context,true)
    }
}
