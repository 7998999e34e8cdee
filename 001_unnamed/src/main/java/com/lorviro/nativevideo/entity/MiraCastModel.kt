package com.lorviro.nativevideo.entity

import unnamed.CastState
import unnamed.TimeParser
import unnamed.TrimDevice
import unnamed.TrimPositionInfo
import kotlin.math.abs

/**
 * Represents the state and data related to a Mira-Cast session.
 *
 * @property state The current state of the casting service. Default is [CastState.STOPPED].
 * @property device The TrimDevice being used for casting, or null.
 * @property playInfoModel Information about the media being played.
 * @property trimPositionInfo Detailed position information from the current playing cast device.
 * @property currentPositionSecond The current playback position on the cast device in seconds.
 */
data class MiraCastModel(
    var state: CastState = CastState.STOPPED,
    var device: TrimDevice? = null,
    var playInfoModel: PlayInfoModel? = null,
    var trimPositionInfo: TrimPositionInfo? = null,
    var currentPositionSecond: Long? = null
) {
    /**
     * Without position info the session is never treated as finished.
     */
    fun isFinish(): Boolean {
        if (trimPositionInfo == null) {
            return false
        }
        // A time that cannot be parsed counts as zero seconds.
        val currentSecond =
            runCatching { TimeParser.parseSeconds(trimPositionInfo!!.relTime) }.getOrDefault(0L)
        val durationSecond =
            runCatching { TimeParser.parseSeconds(trimPositionInfo!!.trackDuration) }.getOrDefault(0L)
        // Finished means stopped within two seconds of the end: 3599 s against 3600 s differs by 1
        // and counts. Two unparseable times both become 0, so a stopped session then also counts
        // as finished.
        return state == CastState.STOPPED && abs(currentSecond - durationSecond) < 2L
    }
}
