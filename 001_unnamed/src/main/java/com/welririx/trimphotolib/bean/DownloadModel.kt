package com.welririx.trimphotolib.bean

/**
 * Only id is required; every other field defaults to null when omitted.
 */
data class DownloadModel(
  val id: String,
  val name: String? = null,//文件名称
  val path: String? = null,//文件路径
  val rootPath: String? = null,//根路径
  val size: Long? = null,//文件大小
  val isFolder: Boolean? = null,//是否文件夹
  val type: Long? = null,//文件类型
  val fullPath: String? = null,//完整路径
  val downloadUrl: String? = null,//下载URL
  val cover: String? = null,
)
