/*
 * Adapts untyped event and network data to one PlayEnabledAnalyticsEventDataConverter by casting
 * each argument and forwarding it, so EventLogWriter can call both methods for every staged event.
 */
package com.google.android.libraries.play.games.internal

/** Converts ULEX event and network data into payloads for an individual LogSystem. */
class EventDataConverter(playEnabledAnalyticsEventDataConverter: PlayEnabledAnalyticsEventDataConverter) {
    private val converter: PlayEnabledAnalyticsEventDataConverter

    init {
        converter = playEnabledAnalyticsEventDataConverter
    }

    fun convertAnalyticsEvent(
        analyticsEvent: Any): Any? {
        // An argument that is not an AnalyticsEvent throws ClassCastException here, and the same
        // holds for NetworkData in convertNetworkData.
        return converter.toEventPayload(analyticsEvent as AnalyticsEvent)
    }

    fun convertNetworkData(
        networkData: Any) : Any {
    return converter.toNetworkPayload(networkData as NetworkData)
}
}
