/*
 * Sort and paging parameters for listing albums; both sort fields must be passed explicitly.
 */
package com.welririx.trimphotolib.bean

data class AlbumRequest(
    var sortBy: String?,
    var sortDirection: String?,
    var offset: Int? = null,
    var limit: Int? = null,
    var grant: String?=""
) {
}
