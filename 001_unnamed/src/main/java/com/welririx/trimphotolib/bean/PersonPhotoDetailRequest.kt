/*
 * Describes a page of one person's photos, set by limit and offset, within a start and end time.
 */
package com.welririx.trimphotolib.bean

data class PersonPhotoDetailRequest(
    var id: Int = 0,
    var limit: String,
    var offset: String = "0",
    var startTime: String,
    var endTime: String,
    var notifyPhotos: List<PhotoItem> = arrayListOf()
)
