package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 添加人脸到人物结果
 * @property faceIds List<Int>
 * @property personId Int
 */
data class AddFaceToPersonResult(
    /**
     * 人脸ID
     */
    @SerializedName("faceIds")
    var faceIds: List<Int>,
    /**
     * 人物ID
     */
    @SerializedName("personId")
    var personId: Int
)
