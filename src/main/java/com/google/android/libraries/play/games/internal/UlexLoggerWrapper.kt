/*
 * Forwards newBackgroundEvent and flush unchanged to a UlexLoggerDelegate, and adds
 * createBackgroundEvent on top.
 */
package com.google.android.libraries.play.games.internal

/**
 * A wrapper for UlexLoggerDelegate.
 */
class UlexLoggerWrapper(private val delegate: UlexLoggerDelegate) : UlexLogger {
    override fun newBackgroundEvent(cause: LogId, backgroundEventBuilderFactory: BackgroundEventBuilderFactory): Any {
        return delegate.newBackgroundEvent(cause, backgroundEventBuilderFactory)
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * The delegate builds the event with BackgroundEventBuilderFactoryImpl and casts the result to
     * BackgroundEvent, throwing if it is not one.
     */
    fun createBackgroundEvent(cause: LogId): BackgroundEvent {
        return delegate.createBackgroundEvent(cause)
    }
}
