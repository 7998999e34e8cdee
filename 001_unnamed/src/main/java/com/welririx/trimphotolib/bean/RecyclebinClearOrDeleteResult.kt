/*
 * Wraps a nullable task item that Gson reads from the JSON key "taskInfo".
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RecyclebinClearOrDeleteResult(
    @SerializedName("taskInfo") var taskInfo: TaskResult.TaskItem?,
)
