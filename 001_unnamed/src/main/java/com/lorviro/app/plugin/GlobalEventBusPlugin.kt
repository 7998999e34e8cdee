/*
 * Connects every attached Flutter engine and native listeners through one shared event bus. On
 * attach, each instance handles its engine's sender channel, adds a receiver for that engine to
 * the companion-wide list, and listens to EventFileDispatcher; detach undoes all three. An event
 * reaches the engine receivers and every callback registered under its eventKey. The companion
 * fire includes all engines, while an engine-sent event skips that engine's own receiver.
 */
package com.lorviro.app.plugin

import com.lorviro.app.pigeon.GlobalEvent
import com.lorviro.app.pigeon.GlobalEventBusReceiver
import com.lorviro.app.pigeon.GlobalEventBusSender
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.EventFileDispatcher
import unnamed.EventFileListener

class GlobalEventBusPlugin : FlutterPlugin, GlobalEventBusSender, EventFileListener {

    companion object {
        /**
         * Shared by all instances, this list holds one receiver per currently attached engine.
         */
        private val receivers: MutableList<GlobalEventBusReceiver> by lazy { mutableListOf() }
        /**
         * Adding the same callback twice makes it fire twice. Removing it drops one occurrence and
         * leaves the key in the map even when its list is empty.
         */
        private val eventCallbacks by lazy { mutableMapOf<String, ArrayList<EventCallback>>() }

        fun setUp(flutterEngine: FlutterEngine) {
            flutterEngine.plugins.add(GlobalEventBusPlugin())
        }

        fun fire(event: GlobalEvent) {
            for (eventReceiver in receivers) {
                // The reply callback is empty, so acknowledgements from Dart are ignored.
                eventReceiver.onReceive(event) {}                
            }
            // Iterating over a snapshot lets a callback register or unregister during dispatch
            // without disturbing the loop.
            eventCallbacks[event.eventKey]?.toList()?.forEach { it.onEvent(event) }
        }

        fun registerEvent(eventKey: String, eventCallback: EventCallback) {
            eventCallbacks.getOrPut(eventKey) { arrayListOf() }
                .add(eventCallback)
        }

        fun unregisterEvent(eventKey: String, eventCallback: EventCallback) {
            eventCallbacks[eventKey]?.remove(eventCallback)
        }
    }

    interface EventCallback {
        fun onEvent(event: GlobalEvent)
    }

    private var globalEventBusReceiver: GlobalEventBusReceiver? = null

    // Events sent from this engine are not echoed back to its own receiver
    override fun fire(event: GlobalEvent) {
        for (eventReceiver in receivers) {
            if (eventReceiver != globalEventBusReceiver) {
                eventReceiver.onReceive(event) {}
            }
        }
        eventCallbacks[event.eventKey]?.toList()?.forEach { it.onEvent(event) }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        GlobalEventBusSender.setUp(binding.binaryMessenger, this)
        globalEventBusReceiver = GlobalEventBusReceiver(binding.binaryMessenger)
        receivers.add(globalEventBusReceiver!!)
        EventFileDispatcher.addListener(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null clears this engine's sender handler.
        GlobalEventBusSender.setUp(binding.binaryMessenger, null)
        if (globalEventBusReceiver != null) {
            receivers.remove(globalEventBusReceiver)
        }
        globalEventBusReceiver = null
        EventFileDispatcher.removeListener(this)
    }

    override fun onEventFile(eventKey: String, map: Map<String, Any?>?) {
        // 处理事件传输
        val event = GlobalEvent(eventKey, map)
        // File events use the companion fire so that this engine's own receiver also gets them.
        Companion.fire(event)
    }


}
