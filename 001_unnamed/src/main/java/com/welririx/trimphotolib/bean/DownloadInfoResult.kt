/*
 * Maps a JSON object whose list key holds download entries, each with a file name, size and id.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DownloadInfoResult(
  @SerializedName("list")
  var list: List<DownloadInfo>
) {
  /**
   * liveFileName and liveFileSize are nullable, so an entry can have no live file and these stay
   * null.
   */
  data class DownloadInfo(
    @SerializedName("fileName")
    var fileName: String,
    @SerializedName("fileSize")
    var fileSize: Long,
    @SerializedName("id")
    var id: Long,
    @SerializedName("liveFileName")
    var liveFileName: String?,
    @SerializedName("liveFileSize")
    var liveFileSize: Long?
  )
}
