/*
 * Holds a person list read from JSON, with Gson mapping each field through its @SerializedName
 * key.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The list itself may be null, so callers must check it before use.
 */
data class PersonResult constructor(
    @SerializedName("list") var list: List<PersonInfo>?,
) {
    /**
     * PersonInfo is Serializable; only faceId, itemCount and birthday are nullable, and both
     * unannotated flags default to false.
     */
    data class PersonInfo(
        @SerializedName("id") var id: Int,
        @SerializedName("name") var name: String,
        @SerializedName("faceId") var faceId: Int?,
        @SerializedName("itemCount") var itemCount: Int? = 0,
        @SerializedName("birthday") var birthday: String? = "",
        @SerializedName("isHide") var isHide: Boolean = false,
        var isSelected: Boolean = false,
        var isMergeOwner: Boolean = false
    ) : Serializable

}
