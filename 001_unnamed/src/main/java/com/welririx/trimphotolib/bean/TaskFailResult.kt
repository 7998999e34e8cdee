/*
 * Gson maps a JSON "list" of failed items into this type. Every FailItem field is nullable, so a
 * key missing from the JSON leaves that field null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class TaskFailResult(@SerializedName("list") var list: List<FailItem>) {
    data class FailItem(
        @SerializedName("id") var id: Int?,
        @SerializedName("uuid") var uuid: String?,
        @SerializedName("filePath") var filePath: String?,
        @SerializedName("errCode") var errCode: Int?,
        @SerializedName("errMsg") var errMsg: String?,
        @SerializedName("category") var category: Int?,
    )
}
