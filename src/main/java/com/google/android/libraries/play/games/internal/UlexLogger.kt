package com.google.android.libraries.play.games.internal

/**
 * The UlexLogger is used through out the ulex library as a reference to the main point of use;
 * sending events to the log systems.
 *
 */
interface UlexLogger {
    /**
     * Creates a new background event caused by [cause], using the given factory to build it.
     *
     * @return A new background event builder instance
     */
    fun newBackgroundEvent(cause: LogId, backgroundEventBuilderFactory: BackgroundEventBuilderFactory): Any
    /** This causes any pending logs to be flushed. */
    fun flush()
}
