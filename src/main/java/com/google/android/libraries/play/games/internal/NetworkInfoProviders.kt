package com.google.android.libraries.play.games.internal

/** Utility class for generating implementations of the [NetworkInfoProvider].  */
object NetworkInfoProviders {
    /**
     * One shared instance, which always reports no network info.
     */
    private val NETWORK_INFO_PROVIDER: NetworkInfoProvider = NullNetworkInfoProvider()

    val networkInfoProvider: NetworkInfoProvider
        get() = NETWORK_INFO_PROVIDER
}
