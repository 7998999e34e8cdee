/*
 * Polls a DLNA renderer once a second for position, transport state and volume, and passes each
 * answer to the owning DlnaManager. Each run fires three asynchronous queries whose callbacks
 * update shared fields on the owner and report events, then reposts itself on the owner's handler.
 * Polling ends once the controller is gone or the playback token is empty, because run returns
 * before it reposts.
 */
package unnamed

/**
 * 播放进度轮询 Runnable（每 1 秒触发一次 DLNA 查询）
 */
class PlaybackProgressPoller(val owner: DlnaManager) : Runnable {
    override fun run() {
        val ctrl = owner.controller ?: return
        if (owner.playbackToken.isEmpty()) return

        // 查询播放位置和时长
        ctrl.getPositionInfo(ProgressReportCallback(owner))
        // 查询传输状态（播放中/暂停/停止等）
        ctrl.getTransportInfo(StateChangeCallback(owner))
        // 查询音量
        ctrl.getVolume(VolumeCallback(owner))

        owner.handler.postDelayed(this, 1000L)
    }

    class ProgressReportCallback(val owner: DlnaManager) :
        CastCommandCallback {
        override fun onSuccess(result: Any?) {
            val info = result as TrimPositionInfo
            // Parsed whole seconds are scaled to milliseconds, so 65 becomes 65000.
            val posMs = PlaybackTimeConverter.parseSeconds(info.relTime) * 1000L
            val durMs = PlaybackTimeConverter.parseSeconds(info.trackDuration) * 1000L

            // A zero duration keeps the last known one, so progress events still carry a length.
            if (durMs > 0) owner.durationMs = durMs
            val dur = owner.durationMs

            // The token can be cleared while the query is in flight; in that case no event is
            // sent.
            if (owner.playbackToken.isEmpty()) return

            owner.sendEvent(
                "progress", MapUtils.mapFromPairs(
                    BiValue("castPlaybackToken", owner.playbackToken),
                    BiValue("positionMs", posMs),
                    BiValue("durationMs", dur)
                )
            )
        }

        override fun onError(msg: String) {}
    }

    class StateChangeCallback(val owner: DlnaManager) :
        CastCommandCallback {
        override fun onSuccess(result: Any?) {
            val state = (result as TrimTransportInfo).state
            if (state == CastState.STOPPED) {
                // STOPPED is reported once, after ten STOPPED answers in a row, which is about ten
                // seconds at one poll a second. Any other state resets the count and re-arms the
                // report.
                if (!owner.stoppedReported && ++owner.stoppedCount >= 10) {
                    owner.stoppedReported = true
                    owner.reportState("stopped")
                }
                return
            }
            owner.stoppedCount = 0
            owner.stoppedReported = false
            owner.reportState(
                when (state) {
                    CastState.PLAYING -> "playing"
                    CastState.PAUSED -> "paused"
                    CastState.TRANSITIONING -> "buffering"
                    CastState.STOPPED -> "stopped"
                }
            )
        }

        override fun onError(msg: String) {}
    }

    class VolumeCallback(val owner: DlnaManager) :
        CastCommandCallback {
        override fun onSuccess(result: Any?) {
            // A volume of 50 is passed on as 0.5.
            val vol = (result as Number).toInt()
            owner.updateVolume(vol / 100.0)
        }

        override fun onError(msg: String) {}
    }
}
