/*
 * Wraps a photo id and optional photo detail, exposing extra-small, small and medium thumbnail
 * URLs, each passed through ImageUrlUtils.normalizeUrl; a missing link anywhere in the detail
 * chain yields null.
 */
package com.welririx.trimphotolib.bean

import unnamed.ImageUrlUtils

data class MagicPhotoItem(
    var id: Long,
    var photoDetail: PhotoDetail.PhotoInfo? = null
) {
    val xSThumbnailUrl: String?
        get() {
            return photoDetail?.additional?.thumbnail?.xsUrl?.let {
                ImageUrlUtils.normalizeUrl(it)
            }
        }

    fun getmThumbnailUrl(): String? {
        return photoDetail?.additional?.thumbnail?.mUrl?.let {
            ImageUrlUtils.normalizeUrl(it)
        }
    }

    fun getsThumbnailUrl(): String? {
        return photoDetail?.additional?.thumbnail?.sUrl?.let {
            ImageUrlUtils.normalizeUrl(it)
        }
    }
}
