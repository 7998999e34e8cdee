/*
 * Turns a Throwable into a three-entry report list: code, message and data for CodedException2,
 * otherwise class name, text, and cause with stack trace.
 */
package unnamed

import android.util.Log

fun describeError(error: Throwable): List<Any?> {
	return if (error is CodedException2) {
		listOf(
			error.code,
			error.message,
			error.data
		)
	} else {
		listOf(
			error::class.java.simpleName,
			error.toString(),
			"Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
		)
	}
}

fun hasNonAsciiOrLetter(input: String): Boolean {
	return input.any { it.code >= 128 || it.isLetter() }
}
