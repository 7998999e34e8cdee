/*
 * Data class holding looper parameters plus thread id and name, extending LooperMetaBase.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

data class LooperMeta(private val looperParams: JSONObject?, private val threadId: String?, private val threadName: String?) : com.tencent.bugly.proguard.LooperMetaBase() {
}
