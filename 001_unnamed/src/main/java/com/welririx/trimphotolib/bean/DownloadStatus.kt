/*
 * Holds one download's state with every field nullable; status is a plain Int, with named states
 * in a nested enum.
 */
package com.welririx.trimphotolib.bean

data class DownloadStatus(
  val id: String?,
  val name: String? = null,
  val size: Long? = null,
  val path: String? = null,
  val progress: Long? = null,
  val status: Int? = null,
  val savePath: String? = null,
  val type: Long? = null,
) {
  /**
   * Declaration order sets each ordinal, from QUEUED at 0 to TRANSCODING at 9.
   */
  enum class Status {
    QUEUED, DOWNLOADING, COMPLETED, FAILED, PAUSED, CANCELED, UNDEFINED,NOTNETWORK,AWAITING,TRANSCODING
  }
}
