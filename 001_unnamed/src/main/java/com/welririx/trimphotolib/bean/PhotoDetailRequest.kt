/*
 * Carries paging, time-range, album and sort settings for a photo detail request.
 */
package com.welririx.trimphotolib.bean

data class PhotoDetailRequest(
    var limit: String,
    var offset: String = "0",
    var startTime: String,
    var endTime: String,
    var albumId: Long = -1L,
    var sortDirection: String = "desc",
    var notifyPhotos: MutableList<PhotoItem> = mutableListOf()
)
