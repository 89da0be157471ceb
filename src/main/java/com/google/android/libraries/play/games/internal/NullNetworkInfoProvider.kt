/*
 * Always reports no active network; NetworkInfoProviders shares one instance of it.
 */
package com.google.android.libraries.play.games.internal

import android.net.NetworkInfo

class NullNetworkInfoProvider internal constructor(): NetworkInfoProvider {
    override fun getNetworkInfo(): NetworkInfo? {
        return null
    }

}
