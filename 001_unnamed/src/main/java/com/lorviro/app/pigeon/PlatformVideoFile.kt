/*
 * Carries the data a video playback page needs across the Flutter channel. toList flattens it into
 * a 17-slot positional list and fromList rebuilds it, so both must keep the same index order. type
 * travels as its raw Int and is mapped back through PlayVideoType.ofRaw.
 */
package com.lorviro.app.pigeon

/**
 * 视频播放的页面需要传递的数据
 */
data class PlatformVideoFile (
  val itemGuid: String? = null,
  val mediaGuid: String? = null,
  val videoGuid: String? = null,
  val audioGuid: String? = null,
  val subtitleGuid: String? = null,
  val isShowSubtitle: Boolean? = null,
  val name: String? = null,
  val path: String? = null,
  val url: String? = null,
  val isLocalFile: Boolean? = null,
  val cover: String? = null,
  val size: Long? = null,
  val duration: Long? = null,
  val startPos: Long? = null,
  /** 播放类型 */
  val type: PlayVideoType? = null,
  /** 保存路径 */
  val savePath: String? = null,
  /** 字幕存储路径 */
  val subtitleDirPath: String? = null
) {
  fun toList(): List<Any?> {
    return listOf(
      itemGuid,
      mediaGuid,
      videoGuid,
      audioGuid,
      subtitleGuid,
      isShowSubtitle,
      name,
      path,
      url,
      isLocalFile,
      cover,
      size,
      duration,
      startPos,
      type?.raw,
      savePath,
      subtitleDirPath,
    )
  }

  companion object {
    /**
     * Reads fixed slots 0 to 16. A shorter list throws IndexOutOfBoundsException, and a slot
     * holding the wrong type throws ClassCastException.
     */
    fun fromList(__pigeon_list: List<Any?>): PlatformVideoFile {
      val itemGuid = __pigeon_list[0] as String?
      val mediaGuid = __pigeon_list[1] as String?
      val videoGuid = __pigeon_list[2] as String?
      val audioGuid = __pigeon_list[3] as String?
      val subtitleGuid = __pigeon_list[4] as String?
      val isShowSubtitle = __pigeon_list[5] as Boolean?
      val name = __pigeon_list[6] as String?
      val path = __pigeon_list[7] as String?
      val url = __pigeon_list[8] as String?
      val isLocalFile = __pigeon_list[9] as Boolean?
      val cover = __pigeon_list[10] as String?
      val size = __pigeon_list[11].let { if (it is Int) it.toLong() else it as Long? }
      // Numeric slots may hold an Int instead of a Long, so an Int is widened: 5000 received as
      // Int becomes 5000L, and null stays null.
      val duration = __pigeon_list[12].let { if (it is Int) it.toLong() else it as Long? }
      val startPos = __pigeon_list[13].let { if (it is Int) it.toLong() else it as Long? }
      // An unknown raw code yields a null type rather than an error.
      val type = (__pigeon_list[14] as Int?)?.let { PlayVideoType.ofRaw(it) }
      val savePath = __pigeon_list[15] as String?
      val subtitleDirPath = __pigeon_list[16] as String?
      return PlatformVideoFile(itemGuid, mediaGuid, videoGuid, audioGuid, subtitleGuid, isShowSubtitle, name, path, url, isLocalFile, cover, size, duration, startPos, type, savePath, subtitleDirPath)
    }
  }
}
