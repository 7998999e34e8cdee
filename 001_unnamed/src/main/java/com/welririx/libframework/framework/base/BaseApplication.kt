package com.welririx.libframework.framework.base

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    companion object {
        lateinit var appContext: Context

        /** The running application's context; set once the application is created. */
        @JvmStatic
        fun get(): Context = appContext
    }

    override fun onCreate() {
        super.onCreate()
        // Reading appContext before this line throws UninitializedPropertyAccessException.
        appContext = this
    }
}
