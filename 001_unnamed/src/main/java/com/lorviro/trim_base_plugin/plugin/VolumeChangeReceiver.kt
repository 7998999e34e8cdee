/*
 * Forwards each received broadcast to the plugin's event sink as the current volume reading.
 */
package com.lorviro.trim_base_plugin.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.flutter.plugin.common.EventChannel

import unnamed.VolumeControlPlugin

class VolumeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val eventSink: EventChannel.EventSink? = VolumeControlPlugin.eventSink
        // Nothing is sent while no listener sink is set.
        eventSink?.success(VolumeControlPlugin.getVolume())
    }
}
