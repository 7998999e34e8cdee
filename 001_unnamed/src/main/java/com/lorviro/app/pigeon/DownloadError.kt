package com.lorviro.app.pigeon

/**
 * Carries the code, message and details of a failed reply from Flutter.
 */
class DownloadError(
                        /** The error code. */
                        val code: String,
                        override val message: String? = null,
                        /** The error details. */
                        val details: Any? = null) : Throwable()
