package com.google.android.libraries.play.games.internal

import android.os.Parcelable

/**
 * Class prepares ULEX events to be sent to one LogSystem by determining what piece of stageable
 * data to use for this LogSystem's contexts, call the converter to turn the data into the payload
 * to use, and then stages the payload for this LogSystem.
 *
 */
internal class EventLogWriter(logSystem: LogSystem, uiNodeDataReaderWriter: UiNodeDataReaderWriter, converter: EventDataConverter) {
    /**
     * Kept public so the logger can flush each system directly.
     */
    val logSystem: LogSystem
    private val converter: EventDataConverter
    fun writeEvent(payload: Any, globalDimensionData: Any, causedBy: LogId, logId: LogId) {
        // Use the context staged on the cause, or the log system's default when there is none.
        val logContext = causedBy.bundle.get(logSystem.contextKey()) as Parcelable?
        val events = logContext ?: logSystem.defaultContext()
        // The payload and the global dimension data are converted separately for this log system,
        // then staged together onto the chosen context.
        val eventContext = logSystem.stage(events, converter.convertAnalyticsEvent(payload), converter.convertNetworkData(globalDimensionData))
        // The staged context is stored under this system's key, so an event caused by this LogId
        // reads it back as its logContext.
        logId.bundle.putParcelable(logSystem.contextKey(), eventContext)
    }

    init {
        this.logSystem = logSystem
        this.converter = converter
    }
}
