/*
 * Gson maps the JSON "list" array into entries, each holding an int id and several hash strings.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class FileHashResponseResult(
    @SerializedName("list")
    var list: List<FileHash>
) {
    data class FileHash(
        @SerializedName("hash")
        var hash: List<String>,
        @SerializedName("id")
        var id: Int,
    )
}
