/*
 * Describes the video qualities and stream details that are read from JSON through the serialized
 * key names. Each Quality turns its resolution into a display label. Entries built by default()
 * are flagged as origin, and their label adds or shows only the localized origin-quality string.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import com.welririx.trimphotolib.R
import unnamed.StringResources

data class VideoQualityBean(
    @SerializedName("quality") var quality: List<Quality>?,
    @SerializedName("videoStreamInfo")
    var streamInfo: List<VideoStreamInfo>?
) {
    data class Quality(
        @SerializedName("bitrate") var bitrate: Long = 0,
        @SerializedName("progressive")
        var progressive: Boolean = false,
        @SerializedName("resolution") var resolution: String? = ""
    ) {
        /**
         * The flag lives in the class body, so equals, hashCode and copy ignore it. In the code
         * shown, only default() sets it, and it is read through isOrigin.
         */
        var mIsOrigin = false
        var mRotation = 0

        /** Frames a second of this quality (0 when the NAS gives none); ranks qualities of one resolution. */
        @SerializedName("frameRate") var frameRate: Float = 0f

        /**
         * With echo true, an origin entry shows only the localized origin label. With echo false,
         * "1080" becomes "1080P(" + that label + ")". A non-origin entry always gets just
         * resolutionTrans().
         */
        fun getDisplayResolution(echo: Boolean = false): String? {
            return if (isOrigin) {
                if (echo) {
                    StringResources.getString(R.string.photo_video_origin_quality)
                } else {
                    resolutionTrans() + "(" + StringResources.getString(R.string.photo_video_origin_quality) + ")"
                }
            } else resolutionTrans()
        }

        val isOrigin: Boolean
            get() = mIsOrigin

        // Adds a "P" suffix unless the resolution fails to parse as a number
        fun resolutionTrans(): String? {
            // For example, "720" parses, so the result is "720P". "4K" throws during parsing, so
            // the raw string is returned unchanged.
            val runCatching = runCatching { resolution?.toInt() }
            return if (runCatching.isFailure) {
                resolution
            } else "${resolution}P"
        }

        companion object {
            /**
             * Builds an origin entry with zero bitrate and non-progressive scan, keeping the given
             * resolution string as is.
             */
            fun default(resolution: String): Quality {
                return Quality(
                    bitrate = 0,
                    progressive = false,
                    resolution
                ).apply { mIsOrigin = true }
            }
        }
    }

    data class VideoStreamInfo(
        @SerializedName("rotation")
        var rotation: Int = 0
    )
}
