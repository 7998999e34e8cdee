/*
 * Keeps the 30 most recent activity-switch lines, each prefixed with a millisecond timestamp, in a
 * fixed array written round-robin through writeIndex.
 */
package com.tencent.bugly.proguard

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.StringJoiner

class AppSwitchLog {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    /**
     * After more than 30 writes, the slot at writeIndex % 30 holds the oldest kept line.
     */
    val entries: Array<String> = Array(30) { "" }
    var writeIndex = 0

    fun recordSwitch(activityClassName: String, action: String) {
        val time = dateFormat.format(Date())
        val str = if (TextUtils.isEmpty(activityClassName)) "$time app switch to $action"
                  else "$time $activityClassName $action"
        addRecord(str)
    }

    // Ring buffer: overwrites the oldest entry and keeps the index non-negative on overflow
    private fun addRecord(str: String) {
        val i = writeIndex
        entries[i % entries.size] = str
        val index = i + 1
        writeIndex = index
        if (index < 0) {
            // On overflow, Int.MIN_VALUE % 30 is -8, so writeIndex becomes 22.
            writeIndex = index % entries.size + entries.size
        }
    }
}
