package com.selrevik.framework.util

/** Told by [ConnectivityMonitor] when the device goes on or off line, or on or off Wi-Fi. */
fun interface ConnectivityListener {
    fun onConnectivityChanged()
}
