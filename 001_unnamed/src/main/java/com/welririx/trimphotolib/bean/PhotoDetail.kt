/*
 * Data classes that Gson maps from JSON, holding one page of photo records with a total count;
 * each record carries capture settings, location, owner, tags and thumbnail links, and getVideoUrl
 * routes the stored video link through ImageUrlUtils.normalizeUrl. Every field is a mutable var,
 * so callers can edit a record after it is read.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import unnamed.ImageUrlUtils

/**
 * A page of results: list is nullable, and total is a separate count that need not equal the size
 * of list.
 */
data class PhotoDetail(
    @SerializedName("list") var list: List<PhotoInfo>?,
    @SerializedName("total") var total: Int
) {
    /**
     * Parameter defaults such as "" or -1 apply only when the object is built from Kotlin code;
     * the constructor also requires additional, dateTime, photoDateTime, ownerName and other
     * non-default values.
     */
    data class PhotoInfo(
        @SerializedName("additional") var additional: Additional,
        @SerializedName("category") var category: String? = "",
        @SerializedName("dateTime") var dateTime: String,
        @SerializedName("description") var description: String? = "",
        @SerializedName("exposureProgram") var exposureProgram: String? = "",
        @SerializedName("exposureTime") var exposureTime: String? = "",
        @SerializedName("fileName") var fileName: String? = "",
        @SerializedName("filePath") var filePath: String? = "",
        @SerializedName("fileSize") var fileSize: Long,
        @SerializedName("fileType") var fileType: String? = "",
        @SerializedName("isLive") var isLive: Int,
        @SerializedName("isCanPreview") var isCanPreview: Int,
        @SerializedName("flash") var flash: Int = -1,
        @SerializedName("focalLength") var focalLength: String? = "",
        @SerializedName("fumber") var fumber: String? = "",
        @SerializedName("geo") var geo: String? = "",
        @SerializedName("height") var height: Int,
        @SerializedName("id") var id: Long,
        @SerializedName("isCollect") var isCollect: Int? = 0,
        @SerializedName("isoSpeedRatings") var isoSpeedRatings: String? = "",
        @SerializedName("make") var make: String? = "",
        @SerializedName("mediaDuration") var mediaDuration: Long,
        @SerializedName("meteringMode") var meteringMode: String? = "",
        @SerializedName("model") var model: String? = "",
        @SerializedName("mp") var mp: String? = "",
        @SerializedName("photoDateTime") var photoDateTime: String,
        @SerializedName("width") var width: Int,
        @SerializedName("ownerId") var ownerId: Int,
        @SerializedName("ownerName") var ownerName: String,
        @SerializedName("grantPermission") var grantPermission: String?,
        @SerializedName("rotation") var rotation: String?,
        @SerializedName("photoUUID") var photoUUID: String?,
        // 照片关联标签
        @SerializedName("tags") var tags: List<Additional.Tag>?,
        @SerializedName("deleteAt") var deleteAt: Int,
        // 拍摄地的经度
        @SerializedName("longitude") var longitude: String?,
        // 拍摄地的纬度
        @SerializedName("latitude") var latitude: String?,
        @SerializedName("geoLongitude") var geoLongitude: String?,
        @SerializedName("geoLatitude") var geoLatitude: String?,
        // 国家Code
        @SerializedName("countryCode") var countryCode: String?,
        @SerializedName("timeZoneOffset") var timeZoneOffset: Int?,
        @SerializedName("specialType") var specialType: Int?,
        @SerializedName("thumbnailStatus") var thumbnailStatus: Int? = null,
        @SerializedName("isRaw") var isRaw: Boolean = false
    ) {

        /** The photo's time zone and its daylight-saving rule (set with the date in the date dialog). */
        @SerializedName("zoneName") var zoneName: String? = null
        // These four fields are declared in the class body, not the constructor, so data-class
        // equals, hashCode, copy and toString ignore them; two photos differing only in time-zone
        // data compare equal.
        @SerializedName("isDst") var isDst: Boolean = false
        @SerializedName("daylightStartDate") var daylightStartDate: String? = null
        @SerializedName("daylightEndDate") var daylightEndDate: String? = null

        // Nested payload holding a second tags list, separate from PhotoInfo.tags though both use
        // the Tag type, plus the required thumbnail links.
        data class Additional(
            @SerializedName("tags") var tags: List<Tag>?,
            @SerializedName("thumbnail") var thumbnail: Thumbnail
        ) {
            /**
             * A tag pairs a numeric id with its display name, which defaults to "" when built in
             * code.
             */
            data class Tag(
                @SerializedName("id") var id: Int,
                @SerializedName("tagName") var tagName: String = ""
            )

            /**
             * Only originalUrl lacks a default, so code that builds a Thumbnail must supply it
             * while the other links fall back to "".
             */
            data class Thumbnail(
                @SerializedName("mUrl") var mUrl: String = "",
                @SerializedName("sUrl") var sUrl: String = "",
                @SerializedName("xsUrl") var xsUrl: String = "",
                @SerializedName("xxsUrl") var xxsUrl: String = "",
                @SerializedName("originalUrl") var originalUrl: String,
                @SerializedName("videoUrl") var videoUrl: String = "",
            )
        }

        // Follows additional to thumbnail to videoUrl with no null checks, so it relies on both
        // nested objects being present.
        fun getVideoUrl(): String {
            return ImageUrlUtils.normalizeUrl(additional.thumbnail.videoUrl)
        }
    }
}
