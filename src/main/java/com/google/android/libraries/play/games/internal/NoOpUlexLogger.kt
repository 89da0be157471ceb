package com.google.android.libraries.play.games.internal

/**
 * This implementation is a no-op as much as possible: events only receive a fresh LogId and
 * flushing does nothing.
 *
 */
class NoOpUlexLogger : UlexLogger {
    override fun newBackgroundEvent(cause: LogId, backgroundEventBuilderFactory: BackgroundEventBuilderFactory): Any {
        // All events share LogIdStager, so nothing reaches any log system.
        return backgroundEventBuilderFactory.createBuilder(noOpStager)
    }

    override fun flush() {
        // no-op
    }

    companion object {
        /**
         * The same stager serves every instance.
         */
        private val noOpStager: Stager = LogIdStager
    }
}
