/*
 * Configures the shared SchemeRouter at startup. It accepts the trim and https schemes, adds
 * LoggingInterceptor only when the app is debuggable, and registers GoogleAuthSchemeHandler and
 * NasLoginSchemeHandler.
 */
package com.lorviro.app.scheme

import android.app.Application
import android.content.pm.ApplicationInfo
import unnamed.GoogleAuthSchemeHandler
import unnamed.NasLoginSchemeHandler

object SchemeConfig {
    /**
     * This is a private extension, so handler registration stays inside this object. It returns
     * register's result so the call can end the chain in init.
     */
    private fun SchemeRouter.registerHandlers(): SchemeRouter =
        register(
            GoogleAuthSchemeHandler(),
            NasLoginSchemeHandler(),
        )

    fun init(application: Application) {
        SchemeRouter.instance
            .setSupportedSchemes("trim", "https")
            .also { router ->
                if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    router.addInterceptor(LoggingInterceptor())
                }
            }
            .registerHandlers()
    }
}
