/*
 * Request carrying a single album id, which stays null unless assigned.
 */
package com.welririx.trimphotolib.bean

data class AlbumDetailRequest(
    var id: Long? = null
)
