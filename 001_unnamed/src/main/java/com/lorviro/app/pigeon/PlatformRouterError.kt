package com.lorviro.app.pigeon

/** The error of the platform-router pigeon calls: a code, an optional message and optional details. */
class PlatformRouterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
