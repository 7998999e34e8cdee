package com.lorviro.miracast.dlna.dmc

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import unnamed.ControlPoint
import unnamed.DeviceRegistry
import unnamed.UpnpService

/** The DLNA control point as a bound service: it holds the UPnP stack while the player is bound to it. */
class DLNACastService : Service() {
    /** What a bound client gets: the stack, its device registry and its control point. */
    inner class CastBinder : Binder() {
        val registry: DeviceRegistry get() = upnpService.registry

        val controlPoint: ControlPoint get() = upnpService.controlPoint

        fun get(): UpnpService = upnpService
    }

    private lateinit var upnpService: UpnpService
    private val binder = CastBinder()

    override fun onCreate() {
        super.onCreate()
        upnpService = UpnpService()
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        upnpService.shutdown()
        super.onDestroy()
    }
}
