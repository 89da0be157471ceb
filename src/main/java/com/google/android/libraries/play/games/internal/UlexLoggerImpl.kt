package com.google.android.libraries.play.games.internal

/** Default [UlexLogger] that passes every event to each of its [EventLogWriter]s.  */
@Suppress("unused")
class UlexLoggerImpl internal constructor(event: UlexEvent<EventLogWriter>, globalDimensionData: Any) : UlexLogger {
    private val event: UlexEvent<EventLogWriter>
    private val globalDimensionData: Any
    override fun newBackgroundEvent(cause: LogId, backgroundEventBuilderFactory: BackgroundEventBuilderFactory): Any {
        return log(cause, backgroundEventBuilderFactory)
    }


    override fun flush() {
        // Flushes every log system in the order the writers were added.
        for (writer in event) {
            writer.logSystem.flush()
        }
    }

    /**
     * Creates a new event and gives control to the caller.
     *
     * @param cause The LogId that caused the new event
     * @param factory The factory for creating background events
     */
    private fun log(cause: LogId, factory: BackgroundEventBuilderFactory): Any {
        // Writing happens only when the builder asks the stager for a LogId, not when the builder
        // is created.
        return factory.createBuilder(object : Stager {
            override fun createLogId(data: Any): LogId {
                val logId = LogId()
                // Each writer stages data on the same LogId, so one id carries one context per log
                // system.
                for (writer in event) {
                    writer.writeEvent(data, globalDimensionData, cause, logId)
                }
                // Returned after all writers have run, so the id holds every system's context.
                return logId
            }
        })
    }

    companion object {
        private val logger = InternalLogger.forInjectedClassName("com/google/android/libraries/play/logging/ulex/UlexLoggerImpl")
    }

    /**
     * Constructs logging system with given events.
     *
     * @param event The list of event log writers that defines the pipeline
     * @param globalDimensionData An object containing data that will be read and added as metadata to
     * each event
     */
    init {
        this.event = event
        // The value is read and then discarded.
        event.size
        this.globalDimensionData = globalDimensionData
    }
}
