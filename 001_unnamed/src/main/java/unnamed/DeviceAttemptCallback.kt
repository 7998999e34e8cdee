package unnamed

/**
 * Listener bound to a single connection attempt. Callbacks only act while that attempt is still
 * the current one in the owner's [CastSessionState].
 */
class DeviceAttemptCallback(
        val owner: CastMenuListener,
        val attempt: CastSessionState.Attempt
) : MiracastEventCallback {
    override fun onConnecting() {
        val state = owner.sessionState
        if (state.isCurrentAttempt(attempt)) {
            owner.onConnecting()
        }
    }

    override fun onDeviceConnected(device: TrimDevice) {
        val state = owner.sessionState
        val issuedDevice = attempt.device
        if (state.isCurrentAttempt(attempt) && DeviceMatcher.matches(issuedDevice, device)) {
            // With the attempt cleared, a later onConnectFailed for it does nothing, since that
            // needs a non-null attempt.
            state.attempt = null
            state.device = device
            owner.onDeviceConnected(device)
        } else {
            // The callback belongs to an attempt that is no longer active.
            if (state.attempt == null && state.device == null) {
                // No attempt and no connected device -> tidy up the stray connection.
                owner.castManager?.disconnect(false)
            }
        }
    }

    override fun onConnectFailed() {
        val state = owner.sessionState
        if (state.isCurrentAttempt(attempt) && state.attempt != null) {
            // Each failed ending counts one retry and resets both fields, leaving no attempt and
            // no device.
            state.retryCount++
            state.attempt = null
            state.device = null
            owner.onConnectFailed()
        }
    }

    override fun onDeviceFound(device: TrimDevice) {
        val state = owner.sessionState
        if (state.isCurrentAttempt(attempt) && state.isIdle()) {
            // The session is idle while this attempt is still pending: end it as failed.
            if (state.isCurrentAttempt(attempt) && state.attempt != null) {
                // Same ending as onConnectFailed; the return skips the device match below.
                state.retryCount++
                state.attempt = null
                state.device = null
                owner.onConnectFailed()
                return
            }
        }
        // Only a device matching the recorded one clears the state, and no owner callback is made.
        if (state.isCurrentAttempt(attempt) && state.device?.let { DeviceMatcher.matches(it, device) } == true) {
            // The found device is the one already recorded: clear the attempt state.
            state.retryCount++
            state.attempt = null
            state.device = null
        }
    }
}
