/*
 * Models the album list payload that Gson fills from the JSON keys named in each @SerializedName.
 * Each Album extends PreviewAlbumResult and works out its poster address on every read of
 * mPosterUrl. The companion builds placeholder albums whose dates and names are empty and whose
 * counts are zero.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import unnamed.AlbumCategory
import unnamed.DisplayType
import unnamed.ImageUrlUtils
import java.io.Serializable

/**
 * 相册列表结构
 */

data class AlbumResult(
    @SerializedName("list")
    var list: List<Album>
) {
    /**
     * Fields are vars with mostly non-null types, but Gson sets them reflectively, so a missing
     * JSON key can still leave a non-null field holding null.
     */
    data class Album(
            @SerializedName("albumId")
            var albumId: Long,
            @SerializedName("albumName")
            var albumName: String? = "",
            @SerializedName("endDateTime")
            var endDateTime: String,
            @SerializedName("photoCount")
            var photoCount: Int,
            @SerializedName("shared")
            var shared: Int,
            @SerializedName("posterUrl")
            var posterUrl: String,
            @SerializedName("startDateTime")
            var startDateTime: String,
            @SerializedName("videoCount")
            var videoCount: Int,
            @SerializedName("ownerId")
            var ownerId: Int,
            @SerializedName("ownerName")
            var ownerName: String? = "",
            @SerializedName("grants")
            var grants: List<AlbumDetailResult.ShareInfo>?,
            @SerializedName("source")
            var source: String,
            @SerializedName("hasOtherUserPhoto")
            var hasOtherUserPhoto: Boolean,
            @SerializedName("grantPermission")
            var grantPermission: String,
            @SerializedName("displayType")
            var displayType: Int?,
            @SerializedName("birthday")
            var  birthday: String?,
            @SerializedName("category")
            var category: Int?): PreviewAlbumResult(), Serializable {
        // Falls back to the "xs" poster thumbnail when no poster url was delivered
        val mPosterUrl: String
            get() {
                // The null test is needed despite the non-null type, because Gson can write null
                // here. posterUUID and posterUpId are not declared in this class.
                if (posterUrl == null || posterUrl.isEmpty()) {
                    return ImageUrlUtils.posterThumbUrl(posterUUID, posterUpId.toString(), "xs")
                }
                return ImageUrlUtils.normalizeUrl(posterUrl)
            }

        companion object {
            /**
             * 为每一个 album 生成默认数据
             */
            fun generateDefault(
                    albumId: Long,
                    albumName: String?,
                    displayType: Int = DisplayType.Timeline.code,
                    category: Int = AlbumCategory.Normal.code
            ): Album {
                // Arguments are positional in constructor order, so reordering the fields changes
                // which value lands where. For example, generateDefault(5L, "Trip") gives albumId
                // 5, zero counts and shared 0, null grants, an empty birthday, and the default
                // Timeline and Normal codes.
                return Album(
                        albumId, albumName, "", 0, 0, "", "", 0, 0
                        , "", null, "",false, "", displayType, "", category)
            }
        }

        /**
         * Holds one grant entry: its type, permission, and the target's id and name.
         */
        data class ShareInfo(
                @SerializedName("type")
                var type: String,
                @SerializedName("permission")
                var permission: String,
                @SerializedName("targetId")
                var targetId: Int,
                @SerializedName("targetName")
                var targetName: String) : Serializable

    }

}
