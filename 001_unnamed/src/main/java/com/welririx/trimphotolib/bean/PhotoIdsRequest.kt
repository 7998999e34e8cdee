/*
 * Carries mode, time range and album filter for a photo id request.
 */
package com.welririx.trimphotolib.bean

data class PhotoIdsRequest(
    var mode: String = "0",
    var startTime: String,
    var endTime: String,
    var albumId: Long = -1L
)
