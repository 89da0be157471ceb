package com.google.android.libraries.play.games.internal

/**
 * Real implementation of the BackgroundEventBuilderFactory that returns a BackgroundEventBuilders
 *
 */
internal object BackgroundEventBuilderFactoryImpl : BackgroundEventBuilderFactory {
    /**
     * Every builder is handed the stager it uses to create LogIds.
     */
    override fun createBuilder(stager: Stager): Any {
        return BackgroundEventBuilders.newBuilder(stager)
    }

}
