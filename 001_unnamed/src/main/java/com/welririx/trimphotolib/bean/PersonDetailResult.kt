/*
 * Gson maps this record of one person's details, with JSON keys equal to the property names. All
 * properties are non-null mutable vars, and it implements Serializable, so it can go through Java
 * serialization.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PersonDetailResult(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("faceId")
    var faceId: Int,

    @SerializedName("itemCount")
    var itemCount: Int,
    @SerializedName("photoCount")
    var photoCount: Int,
    @SerializedName("videoCount")
    var videoCount: Int,

    @SerializedName("birthday")
    var birthday: String,
    @SerializedName("isHide")
    var isHide: Boolean
) : Serializable
