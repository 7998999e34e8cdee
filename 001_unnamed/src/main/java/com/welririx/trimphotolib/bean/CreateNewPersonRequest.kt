/*
 * Request to create a named person from a list of face ids.
 */
package com.welririx.trimphotolib.bean

data class CreateNewPersonRequest(
    var name: String ,
    var faceIds: List<Long> ,
)
