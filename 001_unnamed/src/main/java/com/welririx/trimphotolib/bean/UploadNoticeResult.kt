/*
 * Holds an upload result notice read through Gson: the target album, counts of successful and
 * repeated files, the upload directory, and per-file entries carrying error text and codes.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 上传结果通知
 */
data class UploadNoticeResult (

	@SerializedName("albumId") var albumId : Int,
	@SerializedName("albumName") var albumName : String,
	@SerializedName("list") var list : List<UploadFile>,
	@SerializedName("repeatCount") var repeatCount : Int,
	@SerializedName("successCount") var successCount : Int,
	@SerializedName("currentUploadDir") var currentUploadDir : String
) {

	/**
	 * One entry for each file in the list field.
	 */
	data class UploadFile (

		@SerializedName("error") var error : String,
		@SerializedName("errorCode") var errorCode : Int,
		@SerializedName("fileName") var fileName : String,
		@SerializedName("id") var id : Int
	)
}
