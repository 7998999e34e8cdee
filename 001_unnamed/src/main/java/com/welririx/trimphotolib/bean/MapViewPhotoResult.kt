/*
 * Models a Gson-parsed list of map points, each a ClusterItem for the Tencent map clustering
 * utilities. Each point holds string coordinates, a count and an optional poster. Its position is
 * parsed on each getPosition call. The timestamp and poster URL are cached fields that stay 0 and
 * empty until generateDateTimeStamp and generatePosterUrl are called.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem
import unnamed.DateTimeUtils
import unnamed.ImageUrlUtils

data class MapViewPhotoResult(
    @SerializedName("list")val list: List<MapViewPhoto>
) {
    data class MapViewPhoto(
        @SerializedName("lat") val lat: String?,
        @SerializedName("lon") val lon: String?,
        @SerializedName("count") val count: Int?,
        @SerializedName("poster") val poster: Poster?
    ):ClusterItem{
        var mDateTimeStamp:Long = 0
        var mPosterUrl = ""
        fun generateDateTimeStamp(){
            poster?.dateTime?.let {
                mDateTimeStamp = DateTimeUtils.parseExifToMillis(it)
            }?: run {
                mDateTimeStamp = 0
            }
        }

        fun generatePosterUrl(){
            mPosterUrl = poster?.let {
                // A null photoUUID gives an empty URL even when id is present, while a null id
                // reaches posterThumbUrl as the string "null".
                if (it.photoUUID!= null) ImageUrlUtils.posterThumbUrl(it.photoUUID, it.id.toString(), "xs") else ""
            } ?: ""
        }

        override fun getPosition(): LatLng? {
            return try {
                // Null or unparsable coordinates throw here and are caught, so a point with lat
                // "abc" has no position.
                LatLng(lat!!.toDouble(),lon!!.toDouble())
            }catch (e:Throwable){
                null
            }
        }

        fun toLatLonString():String{
            return "$lat,$lon"
        }

        data class Poster(
            @SerializedName("id") val id: Long?,
            @SerializedName("photoUUID") val photoUUID: String?,
            @SerializedName("dateTime") val dateTime: String?
        )

        override fun toString(): String {
            return "MapViewPhoto(lat=$lat, lon=$lon, count=$count, poster=$poster)"
        }
    }

    override fun toString(): String {
        return "MapViewPhotoResult(list=$list)"
    }
}
