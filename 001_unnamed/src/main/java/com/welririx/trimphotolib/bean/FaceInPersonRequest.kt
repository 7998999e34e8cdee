/*
 * Holds a nullable person id together with a nullable list of face ids.
 */
package com.welririx.trimphotolib.bean

data class FaceInPersonRequest(
    var personId: Long?,
    var faceIds: List<Long>?
)
