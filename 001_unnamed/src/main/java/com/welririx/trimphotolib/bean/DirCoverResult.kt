/*
 * Gson maps a response into one entry per directory, pairing its path with lists of cover images
 * and default cover images, each identified by an integer id and a uuid string.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirCoverResult(
    @SerializedName("list")
    var list: List<CoverResult>,
) {
    data class CoverResult(
        @SerializedName("cover")
        var cover: List<Cover>,
        @SerializedName("defaultCover")
        var defaultCover: List<Cover>,
        @SerializedName("dirPath")
        var dirPath: String,
    ){
        /**
         * Only Cover implements Serializable; the classes that enclose it do not.
         */
        data class Cover(
            @SerializedName("id")
            var id: Int,
            @SerializedName("uuid")
            var uuid: String,
        ):Serializable
    }

}
