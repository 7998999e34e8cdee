/*
 * Gson maps a required list that pairs each image hash with its numeric image ID.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class BackupIdentifierId(
    /**
     * 图片id集合
     */
    @SerializedName("list")
    var list: List<Bid>
) {
    data class Bid(
        /**
         * 图片hash
         */
        @SerializedName("fileHash")
        var fileHash: String,

        /**
         * 图片id
         */
        @SerializedName("id")
        var id: Int
    )
}
