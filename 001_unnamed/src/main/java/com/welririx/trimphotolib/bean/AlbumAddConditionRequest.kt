/*
 * Gson request body naming one album and the folder paths, tag ids and person ids linked to it;
 * each list starts empty but may be set to null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AlbumAddConditionRequest(
    @SerializedName("albumId")
    var albumId: Long,
    @SerializedName("relatedFolderPaths")
    var relatedFolderPaths: List<String>? = ArrayList(),
    @SerializedName("relatedTagIds")
    var relatedTagIds: List<Int>? = ArrayList(),
    @SerializedName("relatedPersonIds")
    var relatedPersonIds: List<Int>? = ArrayList()
)
