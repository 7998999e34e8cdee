/*
 * Request body moving the listed photo ids from one person to another.
 */
package com.welririx.trimphotolib.bean

data class TransformPhotosToPersonRequest(
    val oldPersonId: Int,
    val newPersonId: Int,
    val userPhotoIds: List<Int>
)
