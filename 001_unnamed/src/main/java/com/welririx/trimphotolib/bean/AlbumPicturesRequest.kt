/*
 * Paging and sort parameters for an album's pictures; direction defaults to "desc".
 */
package com.welririx.trimphotolib.bean

data class AlbumPicturesRequest(
    var sortBy: String? = "",
    var sortDirection: String? = "desc",
    var id: Long? = null,
    var offset: Int? = null,
    var pageLimitCount:Int? = null
)
