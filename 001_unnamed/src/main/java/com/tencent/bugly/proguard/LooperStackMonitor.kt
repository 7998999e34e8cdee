/*
 * Owns the main-looper lag monitor. start reads thresholds from the looper_stack plugin or falls
 * back to defaults, then builds a LooperObserver that points back to this object as both its
 * callback and its sampling gate, and installs it on the main looper through LooperHooks. stop
 * uninstalls the observer and releases it. Captured stacks arrive in onAfterStack and go to
 * MonitorInfoDispatcher, and isAvailable tells the observer whether each message may be sampled.
 */
package com.tencent.bugly.proguard

import android.os.Looper

class LooperStackMonitor : Monitor(), SamplingGate, LooperCallback {

    companion object {
        private const val TAG = "RMonitor_looper_Monitor"

        private const val THRESHOLD = 2 * 100L
    }

    private var started = false

    private var observer: LooperObserver? = null

    private var state: Int = 0

    private val lagParam = LagParam()
    override fun start() {
        // When module 102 is off, start leaves the monitor unstarted and records state 1 instead
        // of hooking the looper.
        if (!MonitorFacade.isModuleEnabled(102)) {
            Logger.i(TAG, "start, can not collect")
            started = false
            setState(1)
            return
        }

        // Repeated start calls are ignored so the looper is not hooked twice.
        if (started) {
            Logger.i(TAG, "has started yet.")
            return
        }

        val param = MonitorFacade.getPlugin("looper_stack") as? StackPluginParam
        if (param != null) {
            lagParam.threshold = param.threshold
            lagParam.sampleInterval = param.sampleInterval
            lagParam.quickTrace = param.quickTrace
        } else {
            // Without the plugin, the lag threshold falls back to 200 and quick trace stays off.
            lagParam.threshold = THRESHOLD
            lagParam.sampleInterval = 52L
            lagParam.quickTrace = false
        }

        Logger.d(TAG, "start lagParam: $lagParam")

        val mainLooper = Looper.getMainLooper()
        observer = LooperObserver(lagParam).apply {
            looper = mainLooper
            looperName = mainLooper.thread.name
            callback = this@LooperStackMonitor
            // The provider is prepared for the main thread and this observer before
            // LooperHooks.install, so hooks can fire only after preparation.
            stackProvider.prepare(mainLooper.thread, lagParam, this)
            monitor = this@LooperStackMonitor
            looper?.let { LooperHooks.install(it, this) }
            Logger.i("RMonitor_looper_Observer", "prepare, looperName[$looperName]")
        }
        started = observer != null

        if (started) {
            setState(0)
        } else {
            setState(2)
        }

        synchronized(state) {
            if (state == 0) {
                state = 2
            }
        }
    }

    override fun stop() {
        Logger.i(TAG, "stop")
        observer?.let {
            it.looper?.let { looper ->
                LooperHooks.uninstall(looper, it)
            }
            it.looper = null
            it.stackProvider.stop()
            Logger.i("RMonitor_looper_Observer", "stop, looperName[${it.looperName}]")
        }
        observer = null
        started = false
        onStopped()
    }

    /**
     * Results that carry JSON are first dispatched as JSON, then every non-null result goes to the
     * general dispatch; a null result is ignored.
     */
    override fun onAfterStack(info: MonitorInfo?) {
        info?.let {
            if (it.jsonInfo != null) {
                MonitorInfoDispatcher.dispatchJson(it)
            }
            MonitorInfoDispatcher.dispatch(info)
        }
    }

    override fun getMonitorName(): String {
        return "looper_stack"
    }

    /**
     * The observer samples a message only when state is 2 and the looper module is supported.
     */
    override fun isAvailable(): Boolean {
        return state == 2 && MonitorFacade.isLooperModuleEnabled()
    }
}
