/*
 * Singleton holding process-wide monitoring state: app and URL config, the application, and shared
 * preferences with their editor. Config URLs combine the base URL and app id. Each base-info bean
 * is filled from application and appConfig. initPrefs loads preferences lazily, opening both files
 * with whatever application holds at that moment.
 */
package com.tencent.bugly.proguard

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.StringAppender

object BaseInfo {
    private var TAG : String = "RMonitor_BaseInfo"

    @JvmField
    val appConfig : com.tencent.bugly.proguard.AppConfig

    @JvmField
    var application : android.app.Application? = null

    @JvmField
    val holder : com.tencent.bugly.proguard.BaseInfo.Holder

    @JvmField
    var initialized : java.util.concurrent.atomic.AtomicBoolean

    @JvmField
    val urlConfig : com.tencent.bugly.proguard.UrlConfig

    @JvmField
    var enabled : Boolean? = true

    @JvmField
    var extras : org.json.JSONObject = JSONObject()

    @JvmField
    var prefs : android.content.SharedPreferences? = null

    /**
     * prefs is still null when this runs at object creation, so the editor wraps null until
     * initPrefs replaces it.
     */
    @JvmField
    var prefsEditor : com.tencent.bugly.proguard.PrefsEditor = PrefsEditor(prefs?.edit())

    @JvmField
    var processState : com.tencent.bugly.proguard.ProcessState? = null

    /**
     * Property initializers and this block run in textual order, so initialized starts false and
     * all vals are set before any method runs.
     */
    init {
        initialized = AtomicBoolean(false)
        appConfig = AppConfig()
        urlConfig = UrlConfig()
        holder = Holder()
    }

    @JvmStatic
    fun buildConfigUrl(version : String) : String {
        // Only the exact string "v7" picks the v7 path. Any other value, known or not, gets the v5
        // path.
        return if ("v7".contentEquals(version)) {
            StringAppender.appendChar(StringBuilder().append(urlConfig.baseUrl).append("/appconfig/v7/config/"), appConfig.appId, '/')
        } else {
            StringAppender.appendChar(StringBuilder().append(urlConfig.baseUrl).append("/appconfig/v5/config/"), appConfig.appId, '/')
        }
    }

    @JvmStatic
    fun getBaseInfo() : BaseInfoBean {
        return holder.createBaseInfo()
    }

    @JvmStatic
    fun getTag() : String {
        return TAG
    }

    @JvmStatic
    fun initSharedPreferences() : Unit {
        holder.initPrefs()
    }

    class Holder internal constructor() {
        /**
         * A new bean is built on every call, copying app id, version and channel from appConfig at
         * that moment.
         */
        fun createBaseInfo() : BaseInfoBean {
            val bInfo : BaseInfoBean = BaseInfoBean()
            bInfo.processName = ProcessUtil.Companion.getProcessName(application)
            val appConfig : AppConfig = BaseInfo.appConfig
            bInfo.appId = appConfig.appId
            bInfo.appVersion = appConfig.appVersion
            bInfo.channel = appConfig.channel
            bInfo.deviceId = DeviceUtil.getDeviceId(application)
            bInfo.osVersion = DeviceUtil.getOsVersion()
            return bInfo
        }

        fun initPrefs() : Unit {
            // Double-checked so the preferences are only loaded once
            if (prefs == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // loading preferences twice.
                synchronized (holder.javaClass) {
                    try {
                        if (prefs == null) {
                            prefs = PrefsProvider.get().getSharedPreferences(application, "RMonitor_SP", false)
                            prefsEditor = PrefsEditor(prefs?.edit())
                            val appConfig : AppConfig = BaseInfo.appConfig
                            appConfig.prefs = prefs
                            appConfig.commonPrefs = PrefsProvider.get().getSharedPreferences(application, "BUGLY_COMMON_VALUES", false)
                        }
                    } catch (th : Throwable) {
                        Logger2.logger.error(getTag(), th)
                        // Clearing prefs lets a later call retry, while prefsEditor and appConfig
                        // keep whatever was set before the throw.
                        prefs = null
                    }
                }
            }
        }
    }
}
