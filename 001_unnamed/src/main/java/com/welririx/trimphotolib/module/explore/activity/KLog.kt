package com.welririx.trimphotolib.module.explore.activity

import android.util.Log

/** The explore pages' trace log. */
object KLog {
    private const val TAG = "Explore"

    /** Writes [message] to the debug log. */
    fun t(message: String) {
        Log.d(TAG, message)
    }
}

/** This value as JSON, for the trace log. */
fun Any?.jsonStr(): String = com.google.gson.Gson().toJson(this)
