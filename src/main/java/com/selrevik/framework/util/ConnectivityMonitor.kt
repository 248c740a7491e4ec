/*
 * Tracks whether the device has a Wi-Fi or cellular connection and tells registered listeners when
 * that state changes. Two sources feed the same private updateConnectivity: a NetworkCallback set
 * up by registerNetworkCallback, and a BroadcastReceiver that queries NetworkUtils2 whenever it
 * receives a broadcast. Both read the lateinit context, so it must be assigned before either runs.
 * updateConnectivity keeps the last known isConnected and isWifi values and calls the listeners
 * only when one of them differs.
 */
package com.selrevik.framework.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

@SuppressLint("StaticFieldLeak")
object ConnectivityMonitor {

    /**
     * Points at the object itself, so the anonymous callback and receiver can name the monitor's
     * members explicitly rather than their own.
     */
    private val instance = this
    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, both on
     * registration and on receipt of a broadcast.
     */
    lateinit var context: Context

    /**
     * Last known state; both start false and are changed only by updateConnectivity.
     */
    var isConnected = false
    var isWifi = false

    /**
     * Iterated while holding the object's monitor in updateConnectivity.
     */
    val listeners = mutableListOf<ConnectivityListener>()
    var isCallbackRegistered = false

    @RequiresApi(Build.VERSION_CODES.M)
    fun registerNetworkCallback() {
        val networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.i(javaClass.simpleName, "The default network is now: $network")
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val nc = cm.getNetworkCapabilities(network)
                // Capabilities can be null if the network has already gone; in that case the state
                // is left unchanged.
                if (nc != null) {
                    val isWifi = nc.hasTransport(TRANSPORT_WIFI)
                    val isCellular = nc.hasTransport(TRANSPORT_CELLULAR)
                    // A Wi-Fi network gives (true, true) and a cellular-only one gives (true,
                    // false); a network with neither transport, such as Ethernet, gives (false,
                    // false).
                    instance.updateConnectivity(isWifi || isCellular, isWifi)
                }
            }
            override fun onLost(network: Network) {
                Log.i(javaClass.simpleName, "The application no longer has a default network. The last default network was $network")
                instance.updateConnectivity(false, false)
            }
            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                Log.i(javaClass.simpleName, "The default network changed link properties: $linkProperties")
            }
            // Re-evaluated on every capability change, so a move from Wi-Fi to cellular reports
            // (true, false).
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                Log.i(javaClass.simpleName, "The default network changed capabilities: $networkCapabilities")
                val isWifi = networkCapabilities.hasTransport(TRANSPORT_WIFI)
                val isCellular = networkCapabilities.hasTransport(TRANSPORT_CELLULAR)
                instance.updateConnectivity(isWifi || isCellular, isWifi)
            }
        }
        // Only used on the pre-API 24 path below.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(TRANSPORT_WIFI)
            .addTransportType(TRANSPORT_CELLULAR)
            .build()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Listens without holding a network up: API 24 and later follow the default network;
        // older versions hear each matched network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores the intent and the context passed in, and re-reads the state through the
            // stored context.
            instance.updateConnectivity(
                NetworkUtils2.isNetworkAvailable(this@ConnectivityMonitor.context, false),
                NetworkUtils2.isWifiAvailable(this@ConnectivityMonitor.context)
            )
        }
    }

    private fun updateConnectivity(connected: Boolean, wifi: Boolean) {
        // Repeated reports of the same state are dropped, so listeners only hear real transitions.
        if (connected != instance.isConnected || wifi != instance.isWifi) {
            Log.i("ConnectivityMonitor", "connectivity changed, old [ $isConnected, $isWifi ], new [ $connected, $wifi ]")
            instance.isConnected = connected
            instance.isWifi = wifi
            synchronized(this) {
                listeners.forEach {
                    it.onConnectivityChanged()
                }
            }
        }
    }
}
