package com.google.android.libraries.play.games.internal

/**
 * Builder class for constructing a [UlexLogger] with specified [LogSystem]s, each paired with
 * an [EventDataConverter] that turns ULEX data into the format required by that [LogSystem].
 *
 * Callers should prefer [UlexLoggerBuilder] over this class, but it is available for
 * cases where you cannot use that builder.
 */
class UlexLoggerBuilderCore<T : Any>(private val globalDimensionData: Any) {

    private val eventBuilder = EventBuilder<EventLogWriter>()
    private var nextIndex = 0

    /**
     * @return Create the [UlexLoggerImpl] from the log systems added via
     * [addLogSystem] and the global dimension data provided via the constructor.
     *
     */
    fun build(): UlexLoggerImpl {
        // With no log systems added, the logger writes nothing and flushes nothing.
        val event: UlexEvent<EventLogWriter> = eventBuilder.build()
        return UlexLoggerImpl(event, globalDimensionData)
    }

    /**
     * Adds a [LogSystem] to the pipeline and associates it with an [EventDataConverter]
     * that converts ULEX data into the data format required by the log system.
     */
    fun addLogSystem(
        logSystem: LogSystem, converter: EventDataConverter): UlexLoggerBuilderCore<T> {
        // Indices start at 0 and grow by one per call, so each log system gets its own index in
        // adding order.
        val logSystemIndex = nextIndex++
        val uiNodeDataReaderWriter = UiNodeDataReaderWriter(logSystemIndex)
        val eventLogWriter = EventLogWriter(logSystem, uiNodeDataReaderWriter, converter)
        // Writers run in the order they are added, because the built event keeps that order.
        eventBuilder.add(eventLogWriter)
        // Returns this so calls can be chained.
        return this
    }

}
