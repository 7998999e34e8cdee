/*
 * Holds three sets of path, name and keyword strings, plus a substring test against a set and a
 * helper that extracts a lowercase file name.
 */
package unnamed

import java.io.File
import java.util.Locale

val screenRecordPaths = setOf("/screenrecord", "/screen_record", "/screen-record", "/screen recording", "/screenshot", "/screenshots", "/录屏", "/屏幕录制")

val screenRecordNames = setOf("screenrecord", "screen record", "screen recording", "录屏", "屏幕录制")

val screenRecordKeywords = setOf("screenrecord", "screen_record", "screen-record", "screen recording", "screenrecorder", "record_", "svid_", "svid", "录屏", "屏幕录制")

fun containsAnyKeyword(name: String, keywords: Set<String>): Boolean {
    for (keyword in keywords) {
        // ignoreCase is false, so the name must already be lowercase. For example,
        // "ScreenRecord.mp4" misses but "screenrecord.mp4" matches.
        if (name.contains(keyword, false)) {
            return true
        }
    }
    return false
}

fun getLowerCaseFileName(path: String?): String {
    // A null path yields an empty name. Locale.ROOT keeps the lowercasing the same on any device
    // locale.
    return File(path ?: "").name.lowercase(Locale.ROOT)
}
