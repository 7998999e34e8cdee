/*
 * Describes the outcome of saving a picture (names, path, media key, error code and message) and
 * is sent as a six-entry list whose positions fromList and toList must keep in step.
 */
package com.lorviro.app.pigeon

/**
 * 相册选择
 */
data class SavePhotoEntity (
  /**
   * 图片名称备份
   */
  val name: String? = null,
  /**
   * 图片名称
   */
  val photoName: String? = null,
  /**
   * 图片path
   */
  val savePath: String? = null,
  /**
   * 媒体key
   */
  val assetId: String? = null,
  /**
   * 错误code
   */
  val errorCode: Long? = null,
  /**
   * 错误信息
   */
  val errorMsg: String? = null
)
{
  companion object {
    fun fromList(`__pigeon_list`: List<Any?>): SavePhotoEntity {
      val `name` = `__pigeon_list`[0] as String?
      val `photoName` = `__pigeon_list`[1] as String?
      val `savePath` = `__pigeon_list`[2] as String?
      val `assetId` = `__pigeon_list`[3] as String?
      val `errorCode` = `__pigeon_list`[4].let { num -> if (num is Int) num.toLong() else num as Long? }
      val `errorMsg` = `__pigeon_list`[5] as String?
      return SavePhotoEntity(`name`, `photoName`, `savePath`, `assetId`, `errorCode`, `errorMsg`)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      `name`,
      `photoName`,
      `savePath`,
      `assetId`,
      `errorCode`,
      `errorMsg`,
    )
  }
}
