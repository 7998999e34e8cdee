/*
 * Gson-mapped page of photo infos from "list", which may be null, plus the integer "now" field.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class MbListResult(
    @SerializedName("list")
    val list: List<PhotoDetail.PhotoInfo>?,
    @SerializedName("now")
    val now: Int
) {
    override fun toString(): String {
        return "MbListResult(list=$list, now=$now)"
    }
}
