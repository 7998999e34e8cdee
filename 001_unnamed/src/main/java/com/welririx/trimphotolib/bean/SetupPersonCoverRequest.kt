/*
 * Immutable request pairing an Int id with an Int userPhotoId.
 */
package com.welririx.trimphotolib.bean

data class SetupPersonCoverRequest(val id: Int, val userPhotoId: Int){
    override fun toString(): String {
        return "SetupPersonCoverRequest(id=$id, userPhotoId=$userPhotoId)"
    }
}
