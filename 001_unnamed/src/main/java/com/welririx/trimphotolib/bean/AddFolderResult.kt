package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 添加文件夹结果
 * @property folderId Int?
 * @property mergedFolder Boolean?
 * @property mergedFolderList List<String>?
 */
data class AddFolderResult(
    /**
     * 文件夹ID
     */
    @SerializedName("folderId")
    var folderId: Int?,

    /**
     * 是否合并文件夹
     */
    @SerializedName("mergedFolder")
    var mergedFolder: Boolean?,

    /**
     * 合并的文件夹列表
     */
    @SerializedName("mergedFolderList")
    var mergedFolderList: List<String>?
)
