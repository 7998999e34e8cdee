/*
 * Non-null size and count totals for an album upload, sent as a five-slot positional list that
 * fromList reads in the same order toList writes it.
 */
package com.lorviro.app.pigeon

data class AlbumNeedUploadInfo (
  val totalSizeB: Long,
  val uploadSuccessSizeB: Long,
  val videoSizeB: Long,
  val uploadCount: Long,
  val uploadSizeB: Long
)
{
  companion object {
    fun fromList(__pigeon_list: List<Any?>): AlbumNeedUploadInfo {
      // The cast is non-nullable, so a null slot throws; an Int such as 42 is widened to 42L.
      val totalSizeB = __pigeon_list[0].let { num -> if (num is Int) num.toLong() else num as Long }
      val uploadSuccessSizeB = __pigeon_list[1].let { num -> if (num is Int) num.toLong() else num as Long }
      val videoSizeB = __pigeon_list[2].let { num -> if (num is Int) num.toLong() else num as Long }
      val uploadCount = __pigeon_list[3].let { num -> if (num is Int) num.toLong() else num as Long }
      val uploadSizeB = __pigeon_list[4].let { num -> if (num is Int) num.toLong() else num as Long }
      return AlbumNeedUploadInfo(totalSizeB, uploadSuccessSizeB, videoSizeB, uploadCount, uploadSizeB)
    }
  }
  /**
   * The slot order must match the indices read in fromList.
   */
  fun toList(): List<Any?> {
    return listOf(
      totalSizeB,
      uploadSuccessSizeB,
      videoSizeB,
      uploadCount,
      uploadSizeB,
    )
  }
}
