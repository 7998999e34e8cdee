/*
 * Carries two counts and converts them to and from a two-element list ordered totalCount, then
 * scanCount.
 */
package com.lorviro.app.pigeon

data class AlbumScanCalculateCount (
  val totalCount: Long,
  val scanCount: Long
)
{
  fun toList(): List<Any?> {
    return listOf(
      totalCount,
      scanCount,
    )
  }
  companion object {
    fun fromList(__pigeon_list: List<Any?>): AlbumScanCalculateCount {
      // An Int element is widened to Long; anything else must already be a Long, or the cast
      // throws.
      val totalCount = __pigeon_list[0].let { if (it is Int) it.toLong() else it as Long }
      val scanCount = __pigeon_list[1].let { if (it is Int) it.toLong() else it as Long }
      return AlbumScanCalculateCount(totalCount, scanCount)
    }
  }
}
