/*
 * Builds single-line log strings for a playback start and for its graded result. The shared
 * helpers here render bitrates, latencies and grade labels, printing a dash where a value is
 * missing. buildPlayResultLog also explains the grade using the snapshot's figures and its skip
 * reason.
 */
package unnamed

import kotlin.math.roundToInt

object PlaybackReportFormatter {
    fun buildStartPlayLog(
        videoHint: String?,
        qualityHint: String?,
        bitrateHintBps: Long?,
        playerHint: String?,
        playLinkType: String
    ): String {
        // Every field is always printed, and null hints print as a dash.
        val video = videoHint ?: "-"
        val quality = qualityHint ?: "-"
        val bitrate = formatBandwidth(bitrateHintBps)
        val player = playerHint ?: "-"
        // Four known link types map to fixed labels, and every other value shares one fallback
        // label.
        val link = when (playLinkType) {
            "decode_preset" -> "\u8f6c\u7801\u9884\u8bbe"
            "decode_stream" -> "\u8f6c\u7801\u64ad\u653e"
            "origin_stream" -> "\u539f\u753b\u76f4\u8fde"
            "empty" -> "\u7a7a\u94fe\u63a5"
            else -> "\u81ea\u5b9a\u4e49\u94fe\u8def"
        }
        return "[\u89c6\u9891\u76d1\u63a7][\u5b9e\u9645\u8d77\u64ad] " +
            "\u89c6\u9891=$video " +
            "\u6e05\u6670\u5ea6=$quality " +
            "\u89c6\u9891\u7801\u7387=$bitrate " +
            "\u64ad\u653e\u5668=$player " +
            "\u64ad\u653e\u94fe\u8def=$link"
    }

    fun buildPlayResultLog(
        videoHint: String?,
        snapshot: VideoNetworkSnapshot,
        qualityHint: String?,
        bitrateHintBps: Long?
    ): String {
        // Unlike the start log, null or blank hints and a non-positive bitrate hint are left out
        // rather than dashed.
        val meta = buildList {
            add("[\u89c6\u9891\u76d1\u63a7][\u64ad\u653e\u7ed3\u679c]")
            if (!videoHint.isNullOrBlank()) add("\u89c6\u9891=$videoHint")
            if (!qualityHint.isNullOrBlank()) add("\u6e05\u6670\u5ea6=$qualityHint")
            if ((bitrateHintBps ?: 0L) > 0L) add("\u89c6\u9891\u7801\u7387=${formatBandwidth(bitrateHintBps)}")
        }.joinToString(" ")
        val grade = snapshot.grade
        val stallCount = snapshot.stallCount
        val startupMs = snapshot.startupMs
        val playerStartupMs = snapshot.playerStartupMs
        val measuredBitrate = snapshot.measuredBitrate
        val playedDurationMs = snapshot.playedDurationMs
        val skipReason = snapshot.unknownReason

        val gradeLabel = qualityLabel(grade)
        val bandwidth = formatBandwidth(measuredBitrate)
        val startup = formatLatency(startupMs)
        val playerStartup = formatLatency(playerStartupMs)
        // Null or negative durations print a dash. For example, 12345ms prints 12.3s and 12000ms
        // prints 12.0s.
        val playedDuration = if ((playedDurationMs ?: -1L) >= 0L) {
            "${((playedDurationMs ?: 0L).toDouble() / 1_000.0).round1()}s"
        } else {
            "-"
        }
        val resultReason = when (grade) {
            // The first matching cause wins, in this order. The startup check prefers the player's
            // own first-frame time and falls back to the overall one, so a 4000ms player startup
            // reports the second cause even when overall startup was short.
            NetworkQuality.WEAK -> when {
                stallCount >= 2 -> "\u64ad\u653e\u8fc7\u7a0b\u5361\u987f\u6b21\u6570\u504f\u591a"
                ((playerStartupMs ?: startupMs ?: 0L) > 3_500L) -> "\u9996\u5e27\u65f6\u95f4\u504f\u957f"
                // Compares measured throughput directly with the hint bitrate, and needs both
                // values present.
                measuredBitrate != null && bitrateHintBps != null && measuredBitrate < bitrateHintBps -> "\u7f51\u7edc\u541e\u5410\u4f4e\u4e8e\u5f53\u524d\u89c6\u9891\u7801\u7387"
                else -> "\u5f53\u524d\u7f51\u7edc\u8d28\u91cf\u504f\u5f31"
            }
            NetworkQuality.NORMAL -> "\u80fd\u64ad\uff0c\u4f46\u8fd8\u6ca1\u8fbe\u5230\u7a33\u5b9a\u9996\u64ad\u6807\u51c6"
            NetworkQuality.STABLE -> "\u7f51\u7edc\u541e\u5410\u548c\u9996\u5e27\u90fd\u5f88\u597d\uff0c\u64ad\u653e\u6bd4\u8f83\u7a33"
            // Each skip reason gets its own explanation, and a null reason gets a generic one.
            NetworkQuality.UNKNOWN -> when (skipReason) {
                SkipReason.LOCAL_CACHE_HIT -> "\u547d\u4e2d\u4e86\u672c\u5730\u7f13\u5b58\uff0c\u65e0\u6cd5\u4ee3\u8868\u771f\u5b9e\u7f51\u7edc"
                SkipReason.NETWORK_CHANGED_DURING_PLAYBACK -> "\u64ad\u653e\u671f\u95f4\u7f51\u7edc\u73af\u5883\u53d8\u4e86\uff0c\u7ed3\u679c\u4e0d\u53ef\u4fe1"
                SkipReason.PLAYBACK_TOO_SHORT -> "\u64ad\u653e\u65f6\u95f4\u592a\u77ed\uff0c\u65e0\u6cd5\u53ef\u9760\u5224\u7ea7"
                SkipReason.INSUFFICIENT_METRIC -> "\u91c7\u6837\u4fe1\u606f\u4e0d\u591f\uff0c\u65e0\u6cd5\u53ef\u9760\u5224\u7ea7"
                SkipReason.PLAYER_ERROR -> "\u64ad\u653e\u5668\u62a5\u9519\uff0c\u65e0\u6cd5\u53ef\u9760\u5224\u7ea7"
                null -> "\u6682\u65f6\u65e0\u6cd5\u53ef\u9760\u5224\u7ea7"
            }
        }
        // Fields always appear in this fixed order after the meta prefix. The stall count is
        // always a number, while other absent values show as dashes.
        return buildString {
            append(meta)
            append(" \u5224\u7ea7=$gradeLabel")
            append(" \u7f51\u7edc\u541e\u5410=$bandwidth")
            append(" \u9996\u5e27=$startup")
            append(" \u64ad\u653e\u5668\u9996\u5e27=$playerStartup")
            append(" \u5361\u987f=${stallCount}\u6b21")
            append(" \u64ad\u653e\u65f6\u957f=$playedDuration")
            append(" \u539f\u56e0=$resultReason")
        }
    }

    /**
     * Null, zero or negative bitrates print a dash. For example, 7250000 bps becomes 7.25, rounds
     * to 7.3 and prints 7.3Mbps.
     */
    fun formatBandwidth(bitrate: Long?): String =
        if ((bitrate ?: 0L) <= 0L) {
            "-"
        } else {
            "${((bitrate ?: 0L).toDouble() / 1_000_000.0).round1()}Mbps"
        }

    /**
     * Zero is a valid latency and prints 0ms; only null or negative values print a dash.
     */
    fun formatLatency(latencyMs: Long?): String =
        if ((latencyMs ?: -1L) < 0L) {
            "-"
        } else {
            "${latencyMs}ms"
        }

    /**
     * The when expression is exhaustive over the four grades, so adding a grade requires a label
     * here.
     */
    fun qualityLabel(grade: NetworkQuality): String = when (grade) {
        NetworkQuality.STABLE -> "\u7a33\u5b9a"
        NetworkQuality.NORMAL -> "\u4e00\u822c"
        NetworkQuality.WEAK -> "\u504f\u5f31"
        NetworkQuality.UNKNOWN -> "\u672a\u77e5"
    }

    // rounds to one decimal place
    private fun Double.round1(): Double = (this * 10).roundToInt() / 10.0
}
