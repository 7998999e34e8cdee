package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取上传信息的返回值记录
 */
data class UploadPathResult (

	@SerializedName("deviceBackupPath") var deviceBackupPath : String,
	@SerializedName("uploadPath") var uploadPath : String
)
