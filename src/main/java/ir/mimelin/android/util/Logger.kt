/*
 * Writes messages to Android's log under one fixed tag, errors at error level and others at debug
 * level.
 */
package ir.mimelin.android.util

import android.util.Log

/**
 * Debug logging under one tag.
 */
object Logger {
    private const val TAG = "Mimelin"

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}

fun logError(message: String) = Logger.logError(message)
