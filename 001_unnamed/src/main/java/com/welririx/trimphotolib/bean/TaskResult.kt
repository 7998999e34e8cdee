/*
 * Gson maps a JSON object holding a "list" array of task records. Each @SerializedName key matches
 * its Kotlin property name one for one.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class TaskResult(
    @SerializedName("list") var list: List<TaskItem>,
) {
    /**
     * A single task record with cancel, done and retry flags, per-outcome counts next to total,
     * and createdAt and doneAt kept as raw strings rather than parsed dates.
     */
    data class TaskItem(
        @SerializedName("canceled") var canceled: Boolean,
        @SerializedName("canceledCount") var canceledCount: Int,
        @SerializedName("cancellable") var cancellable: Boolean,
        @SerializedName("createdAt") var createdAt: String,
        @SerializedName("done") var done: Boolean,
        @SerializedName("doneAt") var doneAt: String,
        @SerializedName("errCode") var errCode: Int,
        @SerializedName("errMsg") var errMsg: String,
        @SerializedName("failCount") var failCount: Int,
        @SerializedName("id") var id: String,
        @SerializedName("name") var name: String,
        @SerializedName("retryable") var retryable: Boolean,
        @SerializedName("state") var state: String,
        @SerializedName("successCount") var successCount: Int,
        @SerializedName("total") var total: Int,
        @SerializedName("type") var type: String,
    )
}
