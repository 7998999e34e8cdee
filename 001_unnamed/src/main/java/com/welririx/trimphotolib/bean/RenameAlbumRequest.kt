/*
 * Gson writes the album id and new album name as "album_id" and "album_name".
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RenameAlbumRequest(@SerializedName("album_id") var albumId: Long, @SerializedName("album_name") var albumName: String)
