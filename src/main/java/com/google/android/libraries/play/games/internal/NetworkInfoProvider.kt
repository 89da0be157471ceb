package com.google.android.libraries.play.games.internal

import android.net.NetworkInfo

/**
 * Interface for getting information about the current NetworkInfo state of the device.
 *
 */
interface NetworkInfoProvider {
    /**
     * Returns [NetworkInfo] for the current active network. See
     * [ConnectivityManager.getActiveNetworkInfo] for details on return values.
     */
    fun getNetworkInfo(): NetworkInfo?
}
