package com.google.android.libraries.play.games.internal

/** Converts NetworkData into payload for an individual log system.  */
interface NetworkDataConverter {
    /**
     * May return null.
     */
    fun convert(networkData: NetworkData): Any?
}
