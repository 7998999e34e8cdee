package com.lorviro.app.scheme

/**
 * Known scheme routes.
 */
object SchemeRoute {
    // ── OAuth providers ──
    val GOOGLE_OAUTH = "googleOAuth"

    // ── Auth ──
    val LOGIN = "login"
}
