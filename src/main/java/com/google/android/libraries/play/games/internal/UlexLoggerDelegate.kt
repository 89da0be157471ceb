package com.google.android.libraries.play.games.internal

/** Wrapper around a UlexLogger that can also create background events with the default factory. */
class UlexLoggerDelegate(private val delegate: UlexLogger) : UlexLogger {
    override fun newBackgroundEvent(cause: LogId, backgroundEventBuilderFactory: BackgroundEventBuilderFactory): Any {
        return delegate.newBackgroundEvent(cause, backgroundEventBuilderFactory)
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Creates a new background event caused by [cause] with [BackgroundEventBuilderFactoryImpl].
     */
    fun createBackgroundEvent(cause: LogId): BackgroundEvent {
        // The cast succeeds only if the factory's builder is a BackgroundEvent; otherwise it
        // throws ClassCastException.
        return newBackgroundEvent(cause, BackgroundEventBuilderFactoryImpl) as BackgroundEvent
    }

}
