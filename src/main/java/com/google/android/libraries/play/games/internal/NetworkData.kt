package com.google.android.libraries.play.games.internal

/**
 * This class is used to provide logging systems with information about the current network state
 * of the device that is sending the event.
 *
 */
class NetworkData internal constructor(
    networkInfoProvider: NetworkInfoProvider,
    signalStrengthProvider: SignalStrengthProvider,
    payload: Any?) {

    /**
     * The signal strength provider is accepted but not kept.
     */
    val networkInfoProvider: NetworkInfoProvider
    val payload: Any?

    init {
        this.networkInfoProvider = networkInfoProvider
        this.payload = payload
    }
}
