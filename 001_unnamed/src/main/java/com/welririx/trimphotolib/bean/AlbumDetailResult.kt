package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 查看相册详情
 */
data class AlbumDetailResult(
    var resultCode: Int,
    @SerializedName("albumId")
    var albumId: Long,
    @SerializedName("albumName")
    var albumName: String,
    @SerializedName("endDateTime")
    var endDateTime: String,
    @SerializedName("list")
    var list: List<PhotoDetail.PhotoInfo>,
    @SerializedName("photoCount")
    var photoCount: Int,
    @SerializedName("posterImgUrl")
    var posterImgUrl: String,
    @SerializedName("startDateTime")
    var startDateTime: String,
    @SerializedName("videoCount")
    var videoCount: Int,
    @SerializedName("shared")
    var shared: Int,
    @SerializedName("ownerId")
    var ownerId: Int,
    @SerializedName("ownerName")
    var ownerName: String?,
    @SerializedName("grants")
    var grants: List<ShareInfo>?,
    @SerializedName("hasOtherUserPhoto")
    var hasOtherUserPhoto: Boolean,
    @SerializedName("source")
    var source: String,
    @SerializedName("grantPermission")
    var grantPermission: String,
    @SerializedName("readableUsers")
    var readableUsers: List<String>,
    @SerializedName("displayType")
    var displayType: Int?,
    @SerializedName("birthday")
    var birthday: String?,
    @SerializedName("category")
    var category: Int?,
    @SerializedName("babyYear")
    var babyYear: Int?,
    @SerializedName("babyMonth")
    var babyMonth: Int?,
    @SerializedName("babyDay")
    var babyDay: Int?,
    @SerializedName("lunarMonth")
    var lunarMonth: String?,
    @SerializedName("lunarDay")
    var lunarDay: String?,
    @SerializedName("specialNode")
    var specialNode: List<String>?,

    var needLoadPics: Boolean = true
) {

    /**
     * 相册的分享信息
     */
    data class ShareInfo(
    @SerializedName("type")
    var type: String,
    @SerializedName("permission")
    var permission: String,
    @SerializedName("targetId")
    var targetId: Int?,
    @SerializedName("targetName")
    var targetName: String?): Serializable
}
