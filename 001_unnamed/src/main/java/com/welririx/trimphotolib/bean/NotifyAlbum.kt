/*
 * Immutable result record pairing an album's id and name with a success flag.
 */
package com.welririx.trimphotolib.bean

data class NotifyAlbum(
    val albumId: Long,
    val albumName: String,
    val isSuccess: Boolean
)
