package com.welririx.trimphotolib.bean

/**
 * poster request
 */
data class PosterRequest(
    var album_id: Long,
    var id: Long
)
