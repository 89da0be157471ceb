package com.google.android.libraries.play.games.internal

/** Implementation of Stager that simply returns a new LogId object.  */
internal object LogIdStager : Stager {
    /**
     * The data is ignored, so each call returns a fresh LogId with nothing staged on it.
     */
    override fun createLogId(data: Any): LogId {
        return LogId()
    }

}
