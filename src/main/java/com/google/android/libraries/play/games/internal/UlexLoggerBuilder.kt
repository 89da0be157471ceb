package com.google.android.libraries.play.games.internal

/**
 * Builder class for constructing a [UlexLogger] object.
 *
 * [UlexLoggerBuilder] is a wrapper around [UlexLoggerBuilderCore] that wraps each
 * [PlayEnabledAnalyticsEventDataConverter] into an [EventDataConverter] for you.
 *
 */
class UlexLoggerBuilder(ulexBuilder: UlexLoggerBuilderCore<LogEventParcelable>) {

    private val ulexBuilder: UlexLoggerBuilderCore<LogEventParcelable>

    /** Adds a [LogSystem] that is performing platform-specific logging.  */
    fun addLogSystem(
        logSystem: LogSystem, converter: PlayEnabledAnalyticsEventDataConverter): UlexLoggerBuilder {

        // Each converter is wrapped separately, so every log system keeps its own converter.
        val eventDataConverter = EventDataConverter(converter)
        ulexBuilder.addLogSystem(logSystem, eventDataConverter)
        return this
    }

    /** Builds a UlexLogger object.  */
    fun build(): UlexLoggerDelegate {
        // The delegate adds createBackgroundEvent on top of the core logger.
        return UlexLoggerDelegate(ulexBuilder.build())
    }

    init {
        this.ulexBuilder = ulexBuilder
    }
}
