package com.welririx.libframework.framework.base

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Reading appContext before this line throws UninitializedPropertyAccessException.
        appContext = this
    }
}
