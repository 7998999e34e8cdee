/*
 * Gson-mapped model of an album setup response: a nullable list of folders, each with a path, an
 * id, nullable photo and video counts, a status, a default flag and nested access info.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AlbumInitResult(
    @SerializedName("list")
    var list: MutableList<FolderInfo>?,
) {
    data class FolderInfo(
        @SerializedName("folderPath")
        var folderPath: String,
        @SerializedName("folderId")
        var folderId: String,
        @SerializedName("photoCount")
        var photoCount: Int?,
        @SerializedName("videoCount")
        var videoCount: Int?,
        @SerializedName("status")
        var status: Int?,
        @SerializedName("isDefault")
        var isDefault: Boolean?,
        @SerializedName("pathAccessInfo")
        var pathAccessInfo: PathAccessInfo?,
    )

    /**
     * Current and maximum quota are nullable Ints, so either may be absent after parsing.
     */
    data class PathAccessInfo(
        @SerializedName("quotaCurr")
        var quotaCurr: Int?,
        @SerializedName("quotaMax")
        var quotaMax: Int?,
        @SerializedName("hasWriteAccess")
        var hasWriteAccess: Boolean?,
    )
}
