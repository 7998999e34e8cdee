/*
 * Holds an upload pre-processing result, a backup flag, a file hash and an error code and message,
 * as a four-item list whose order toList and fromList share.
 */
package com.lorviro.app.pigeon

data class UploadPreProcessResult (
  val isBackuped: Boolean? = null,
  val fileHash: String? = null,
  val errorCode: Long? = null,
  val errorMsg: String? = null
)
{
  fun toList(): List<Any?> {
    return listOf(
      isBackuped,
      fileHash,
      errorCode,
      errorMsg,
    )
  }
  companion object {
    fun fromList(__pigeon_list: List<Any?>): UploadPreProcessResult {
      val isBackuped = __pigeon_list[0] as Boolean?
      val fileHash = __pigeon_list[1] as String?
      val errorCode = __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long? }
      val errorMsg = __pigeon_list[3] as String?
      return UploadPreProcessResult(isBackuped, fileHash, errorCode, errorMsg)
    }
  }
}
