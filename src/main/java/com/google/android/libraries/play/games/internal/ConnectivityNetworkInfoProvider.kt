package com.google.android.libraries.play.games.internal

import android.net.ConnectivityManager
import android.net.NetworkInfo

/** Implementation of [NetworkInfoProvider] that returns real data.  */
class ConnectivityNetworkInfoProvider constructor(
    private val connectivityManager: ConnectivityManager) : NetworkInfoProvider {

    // Looking up the active network may throw a SecurityException; no network info is
    // reported in that case.
    override fun getNetworkInfo(): NetworkInfo? {
        // A SecurityException while reading the active network yields null, the same as having no
        // active network.
        return try {
            connectivityManager.activeNetworkInfo
        } catch (se: SecurityException) {
            null
        }
    }
}
