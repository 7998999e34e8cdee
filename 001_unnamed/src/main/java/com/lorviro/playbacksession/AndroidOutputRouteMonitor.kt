/*
 * Watches Android audio output changes and turns them into route-transition state on the playback
 * coordinator. Device add and remove callbacks and the becoming-noisy broadcast both come in here.
 * Device changes are deduplicated by a set of device identities. A noisy event opens a 1500 ms
 * window in which device handling is suppressed. Both paths may open a recovery ticket on the
 * shared state machine under its lock, then debounce a DeferredRouteTask by 250 ms on the
 * coordinator's worker handler. getOutputRoute separately classifies the current media output, and
 * nothing reaches the coordinator until sessionCallback is set.
 */
package com.lorviro.playbacksession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import unnamed.DeferredRouteTask
import unnamed.InterruptionReason
import unnamed.OutputDeviceType
import unnamed.OutputPrivacy
import unnamed.PlaybackInterruptionCoordinator
import unnamed.PlaybackOutputSnapshot

internal class AndroidOutputRouteMonitor(
    val context: Context,
    val callbackHandler: Handler,
) {
    /**
     * Reacts only to the becoming-noisy action. It records the suppression deadline at once on the
     * receiving thread, then posts onNoisy to callbackHandler so the real work runs there.
     */
    private class NoisyReceiver(private val monitor: AndroidOutputRouteMonitor) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != AudioManager.ACTION_AUDIO_BECOMING_NOISY) return
            monitor.noisyUntil = SystemClock.elapsedRealtime() + 1500L
            monitor.callbackHandler.post(monitor::onNoisy)
        }
    }

    /**
     * Both events ignore the arrays they get and make handleDevicesChanged re-read the full output
     * list, so a burst that leaves the list unchanged does nothing.
     */
    private class DeviceCallback(private val monitor: AndroidOutputRouteMonitor) : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = monitor.handleDevicesChanged()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = monitor.handleDevicesChanged()
    }

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val noisyReceiver: BroadcastReceiver = NoisyReceiver(this)
    val deviceCallback: AudioDeviceCallback = DeviceCallback(this)
    var sessionCallback: PlaybackInterruptionCoordinator.RouteCallback? = null
    /**
     * Deadline in elapsedRealtime milliseconds; 0 means no noisy window is open.
     */
    var noisyUntil = 0L

    /**
     * Identities from the last collectDeviceIds call, compared as a set so their order does not
     * matter.
     */
    var lastDevices: Set<String> = emptySet()
    var routeActive = false

    private fun handleDevicesChanged() {
        val ids = collectDeviceIds()
        if (ids == lastDevices) {
            return
        }

        // lastDevices is updated before the noisy check, so a change seen inside the window is
        // absorbed and does not fire again after the window closes.
        lastDevices = ids
        if (SystemClock.elapsedRealtime() < noisyUntil) {
            return
        }

        val sessionCallback = sessionCallback ?: return
        // An empty list means no output devices are listed, so the transition starts at once and
        // the coordinator schedules its own deferred task.
        if (ids.isEmpty()) {
            val coordinator = sessionCallback.coordinator
            coordinator.stateMachine.beginRouteTransition()
            coordinator.scheduleDeferredTask()
        } else {
            val stateMachine = sessionCallback.coordinator.stateMachine
            synchronized(stateMachine.lock) {
                // Only open a route transition when nothing else holds playback paused
                if (
                    stateMachine.pauseDepth == 0 &&
                    stateMachine.pausedTicket == null &&
                    stateMachine.routeTransitionTicket == null &&
                    stateMachine.routeRecoveryTicket == null
                ) {
                    // With no active participant no ticket is made, but the deferred task below is
                    // still rescheduled.
                    val participant = stateMachine.findActiveParticipant()
                    if (participant != null) {
                        stateMachine.routeRecoveryTicket = stateMachine.newTicket(
                            InterruptionReason.ROUTE_TRANSITION,
                            participant,
                            PlaybackOutputSnapshot.DEFAULT,
                        )
                    }
                }
            }
            val coordinator = sessionCallback.coordinator
            // Cancelling the earlier task before posting a new one debounces bursts: three changes
            // 100 ms apart run the task once, 250 ms after the last change.
            coordinator.deferredTask?.let { coordinator.workerHandler.removeCallbacks(it) }
            val deferredTask = DeferredRouteTask(coordinator)
            coordinator.deferredTask = deferredTask
            coordinator.workerHandler.postDelayed(deferredTask, 250L)
        }
        // Both branches reach this call, so observers are told even when no ticket was made.
        sessionCallback.coordinator.notifyState()
    }
    /** @suppress */
    fun getOutputRoute(): PlaybackOutputSnapshot {
        // getAudioDevicesForAttributes needs API 33, so older devices always report DEFAULT.
        if (Build.VERSION.SDK_INT < 33) {
            return PlaybackOutputSnapshot.DEFAULT
        } else {
            val devices = audioManager.getAudioDevicesForAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            // No media output, or several, is ambiguous, so DEFAULT is reported instead of picking
            // one.
            if (devices.size != 1) return PlaybackOutputSnapshot.DEFAULT
            when (devices.single().type) {
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE,
                -> {
                    return PlaybackOutputSnapshot(OutputDeviceType.BUILT_IN_SPEAKER, OutputPrivacy.PUBLIC)
                }
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                -> {
                    return PlaybackOutputSnapshot(OutputDeviceType.WIRED_HEADSET, OutputPrivacy.PRIVATE)
                }
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_BLE_HEADSET,
                AudioDeviceInfo.TYPE_HEARING_AID,
                -> {
                    return PlaybackOutputSnapshot(OutputDeviceType.BLUETOOTH, OutputPrivacy.PRIVATE)
                }
                else -> return PlaybackOutputSnapshot.DEFAULT
            }
        }
    }

    /**
     * Builds "type#id" keys, e.g. type 8 with id 17 gives "8#17"; the id keeps two devices of the
     * same type apart.
     */
    @Suppress("DEPRECATION")
    private fun collectDeviceIds(): LinkedHashSet<String> {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val result = linkedSetOf<String>()
        for (device in devices) {
            result += "${device.type}#${device.id}"
        }
        return result
    }

    /**
     * Opens a ticket only when nothing holds playback paused and a participant is active. Unlike
     * handleDevicesChanged, it returns before rescheduling the deferred task when these checks
     * fail, and it never calls notifyState.
     */
    private fun onNoisy() {
        val s = sessionCallback ?: return
        val stateMachine = s.coordinator.stateMachine
        synchronized(stateMachine.lock) {
            if (
                stateMachine.pauseDepth != 0 ||
                stateMachine.pausedTicket != null ||
                stateMachine.routeTransitionTicket != null ||
                stateMachine.routeRecoveryTicket != null
            ) {
                return
            }

            val participant = stateMachine.findActiveParticipant() ?: return
            stateMachine.routeRecoveryTicket = stateMachine.newTicket(
                kind = InterruptionReason.ROUTE_TRANSITION,
                participant = participant,
                outputSnapshot = PlaybackOutputSnapshot.DEFAULT,
            )
        }
        val coordinator = s.coordinator
        coordinator.deferredTask?.let { coordinator.workerHandler.removeCallbacks(it) }
        val deferredTask = DeferredRouteTask(coordinator)
        coordinator.deferredTask = deferredTask
        coordinator.workerHandler.postDelayed(deferredTask, 250L)
    }
}
