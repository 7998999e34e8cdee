/*
 * Carries video player launch settings across the platform channel as a positional list. toList
 * writes the eight fields in declaration order, and fromList reads them back by the same indices,
 * so the two must change together.
 */
package com.lorviro.app.pigeon

data class PlatformPlayerParameter (
  val index: Long,
  val videoFileList: List<PlatformVideoFile?>,
  val mediaLoginToken: String? = null,
  val revealCenterX: Double? = null,
  val revealCenterY: Double? = null,
  val mediaBaseUrl: String? = null,
  val isMediaCenterAdmin: Boolean? = null,
  val canForceSdr: Boolean? = null
)
{
  fun toList(): List<Any?> {
    return listOf(
      index,
      videoFileList,
      mediaLoginToken,
      revealCenterX,
      revealCenterY,
      mediaBaseUrl,
      isMediaCenterAdmin,
      canForceSdr,
    )
  }
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(__pigeon_list: List<Any?>): PlatformPlayerParameter {
      // The index may arrive as either Int or Long, so an Int is widened first: Int 5 becomes 5L,
      // and any other type fails the cast.
      val index = __pigeon_list[0].let { if (it is Int) it.toLong() else it as Long }
      val videoFileList = __pigeon_list[1] as List<PlatformVideoFile?>
      val mediaLoginToken = __pigeon_list[2] as String?
      val revealCenterX = __pigeon_list[3] as Double?
      val revealCenterY = __pigeon_list[4] as Double?
      val mediaBaseUrl = __pigeon_list[5] as String?
      val isMediaCenterAdmin = __pigeon_list[6] as Boolean?
      val canForceSdr = __pigeon_list[7] as Boolean?
      return PlatformPlayerParameter(index, videoFileList, mediaLoginToken, revealCenterX, revealCenterY, mediaBaseUrl, isMediaCenterAdmin, canForceSdr)
    }
  }
}
