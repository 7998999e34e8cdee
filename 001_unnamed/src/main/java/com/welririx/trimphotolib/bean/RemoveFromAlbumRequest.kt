/*
 * Gson writes the nullable album id as "album_id" and the photo ids as "ids".
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RemoveFromAlbumRequest(@SerializedName("album_id") var albumId: Long?, @SerializedName("ids") var ids: List<Long>)
