/*
 * Watches messages on one looper and drives a stack provider around each of them. Before a message
 * it asks the sampling gate whether to sample and, if so, begins collection; after the message it
 * ends collection with the message's start and end times. Collected stacks come back through
 * onAfterStack, which forwards only lags longer than the configured threshold to the callback on a
 * worker thread. The owner sets monitor, looper, looperName and callback after construction.
 */
package com.tencent.bugly.proguard

import android.os.Debug
import android.os.Looper

class LooperObserver(var lagParam: LagParam) : LooperCallback,
    TraceEventListener {

    companion object {
        private const val TAG = "RMonitor_looper_Observer"
    }

    var monitor: SamplingGate? = null

    lateinit var looperName: String

    var looper: Looper? = null

    var stackProvider: StackProvider

    var callback: LooperCallback? = null

    private var sampling: Boolean = false

    init {
        val param = ConfigCenter
            .getInstance()
            .getModule(102)
            .param

        // sampled sessions use the quick provider where the device supports it
        var quickProvider: StackProvider? = null
        // Only a random fraction of sessions, given by sampleRate, tries the quick provider; if
        // that provider is unsupported or the draw fails, NormalStackProvider is used.
        if (param is StackPluginParam && Math.random() < param.sampleRate) {
            val provider = QuickStackProvider()
            if (QuickStackProvider.isSupported()) {
                Logger.d(TAG, "getStackProvider, QuickStackProvider")
                quickProvider = provider
            }
        }

        stackProvider = quickProvider ?: NormalStackProvider()
        sampling = true
    }

    override fun onAfterStack(info: MonitorInfo?) {
        // Stacks are dropped while a debugger is attached, since pauses there would read as lags.
        if (Debug.isDebuggerConnected()) {
            Logger.d(TAG, "onAfterStack, in debugger mode.")
            return
        }
        if (info != null && info.duration > lagParam.threshold) {
            WorkExecutor.execute {
                callback?.onAfterStack(info)
            }
        }
    }

    override fun onBeforeEvent(msg: String, time: Long) {
        // A missing gate means this message is not sampled.
        sampling = monitor?.isAvailable() ?: false
        if (sampling) {
            stackProvider.begin()
        }
    }

    override fun onAfterEvent(msg: String, startTime: Long, endTime: Long) {
        if (sampling) {
            stackProvider.end(startTime, endTime)
        }
        // Sampling is set back to true after each message, and the next onBeforeEvent decides it
        // again.
        sampling = true
    }
}
