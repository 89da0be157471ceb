package com.google.android.libraries.play.games.internal

/** Utility class for generating implementations of the [SignalStrengthProvider].  */
object SignalStrengthProviders {
    /**
     * One shared instance is returned on every call.
     */
    private val signalStrengthProvider: SignalStrengthProvider = DefaultSignalStrengthProvider()

    fun getSignalStrengthProvider(): SignalStrengthProvider {
        return signalStrengthProvider
    }

}
