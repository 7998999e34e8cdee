/*
 * Holds app-wide cache and app settings as a single shared CacheConfig.
 * CacheConfigFactory.getInstance builds it once from a Builder and stores it in the companion's
 * instance field. While the instance is being built, it registers an ActivityLifecycleTracker on
 * the Application. After that, every call returns the stored object and ignores whatever builder
 * it is given. Builder has no mode, token or listenerHolder, so those fields always start from
 * fixed values.
 */
package unnamed

import android.app.Application
import java.io.Serializable

class CacheConfig : Serializable {

    /**
     * Copied with builder.application!!, so a Builder without an application makes getInstance
     * throw instead of returning a half-filled config.
     */
    lateinit var application: Application
    var appId: String? = null
    var versionName: String? = null
    var channel: String? = null
    var mode: Int = 0
    var token: String? = null
    var cachePath: String? = null
    var maxSize: Int = 0
    var extraA: String? = null
    var extraB: String? = null
    var extraC: String? = null
    var listenerHolder: ConfigListener? = null
    var callbacks: ArrayList<Any>? = null
    var levelConfig: LevelConfig? = null

    var enabledA = false
    var enabledB = false
    var enabledC = false

    var limitA: Int = 0
    var limitB: Int = 0
    var limitC: Int = 0
    var limitD: Int = 0
    var limitE: Int = 0

    var debug = false

    /**
     * A plain value holder whose fields are copied one by one into the config, so a field added
     * here must also be copied in getInstance.
     */
    class Builder(
        var application: Application? = null,
        var appId: String? = null,
        var versionName: String? = null,
        var channel: String? = null,
        var cachePath: String? = null,
        var maxSize: Int = 0,
        var extraA: String? = null,
        var extraB: String? = null,
        var extraC: String? = null,
        var callbacks: ArrayList<Any>? = null,
        var levelConfig: LevelConfig? = null,
        var enabledA: Boolean = false,
        var enabledB: Boolean = false,
        var enabledC: Boolean = false,
        var limitA: Int = 0,
        var limitB: Int = 0,
        var limitC: Int = 0,
        var limitD: Int = 0,
        var limitE: Int = 0,
    )


    object CacheConfigFactory {
        @JvmStatic
        fun getInstance(builder: CacheConfig.Builder?): CacheConfig? {
            // Once instance is set, the builder argument is never read again, even when it differs
            // from the first one.
            if (instance == null) {
                // With no stored instance and no builder, nothing is created and callers get null.
                if (builder == null) return null
                instance = CacheConfig().apply {
                    application = builder.application!!
                    appId = builder.appId
                    versionName = builder.versionName
                    channel = builder.channel
                    mode = Int.MIN_VALUE
                    token = ""
                    // When no path is given, it falls back to the app's external cache path, for
                    // example package com.example.app gives
                    // /storage/emulated/0/Android/data/com.example.app/cache.
                    cachePath = if (builder.cachePath == null)
                        "/storage/emulated/0/Android/data/%s/cache".format(application.packageName)
                    else builder.cachePath
                    maxSize = builder.maxSize
                    extraA = builder.extraA
                    extraB = builder.extraB
                    extraC = builder.extraC
                    listenerHolder = null
                    callbacks = builder.callbacks
                    levelConfig = builder.levelConfig
                    enabledA = builder.enabledA
                    enabledB = builder.enabledB
                    enabledC = builder.enabledC
                    limitA = builder.limitA
                    limitB = builder.limitB
                    limitC = builder.limitC
                    limitD = builder.limitD
                    limitE = builder.limitE
                    // Here this is the config being built, and instance is assigned only after
                    // apply finishes. Registration runs once for each instance created.
                    application.registerActivityLifecycleCallbacks(
                        ActivityLifecycleTracker(this)
                    )
                }
            }
            return instance
        }
    }

    companion object {
        /**
         * Public and mutable, so setting it back to null makes the next getInstance build a new
         * config and register another tracker.
         */
        @JvmField
        var instance: CacheConfig? = null
    }
}
