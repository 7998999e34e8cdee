/*
 * Describes a shared album through sixteen optional fields and converts it to and from a flat list
 * in which each position stands for one field. toList and fromList must keep the same order,
 * because fromList reads purely by index; a list shorter than sixteen elements throws
 * IndexOutOfBoundsException.
 */
package com.lorviro.app.pigeon

data class AlbumShareCreatePigeonModel (
  val grants: List<GrantsPigeonModel?>? = null,
  val albumName: String? = null,
  val shared: Long? = null,
  val albumId: Long? = null,
  val hasOtherUserPhoto: Boolean? = null,
  val source: String? = null,
  val endDateTime: String? = null,
  val ownerId: Long? = null,
  val photoCount: Long? = null,
  val videoCount: Long? = null,
  val startDateTime: String? = null,
  val posterUrl: String? = null,
  val ownerName: String? = null,
  val grantPermission: String? = null,
  val posterImgUrl: String? = null,
  val readableUsers: List<String?>? = null
)
{
  /**
   * The element order here matches the indices read in fromList, and absent fields stay as null
   * entries so later positions never shift.
   */
  fun toList(): List<Any?> {
    return listOf(
      grants,
      albumName,
      shared,
      albumId,
      hasOtherUserPhoto,
      source,
      endDateTime,
      ownerId,
      photoCount,
      videoCount,
      startDateTime,
      posterUrl,
      ownerName,
      grantPermission,
      posterImgUrl,
      readableUsers,
    )
  }
  companion object {
    fun fromList(__pigeon_list: List<Any?>): AlbumShareCreatePigeonModel {
      // The list casts are unchecked, so the element types inside grants and readableUsers are not
      // verified here.
      val grants = __pigeon_list[0] as List<GrantsPigeonModel?>?
      val albumName = __pigeon_list[1] as String?
      val shared = __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long? }
      val albumId = __pigeon_list[3].let { if (it is Int) it.toLong() else it as Long? }
      val hasOtherUserPhoto = __pigeon_list[4] as Boolean?
      val source = __pigeon_list[5] as String?
      val endDateTime = __pigeon_list[6] as String?
      val ownerId = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long? }
      val photoCount = __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long? }
      val videoCount = __pigeon_list[9].let { if (it is Int) it.toLong() else it as Long? }
      val startDateTime = __pigeon_list[10] as String?
      val posterUrl = __pigeon_list[11] as String?
      val ownerName = __pigeon_list[12] as String?
      val grantPermission = __pigeon_list[13] as String?
      val posterImgUrl = __pigeon_list[14] as String?
      val readableUsers = __pigeon_list[15] as List<String?>?
      return AlbumShareCreatePigeonModel(grants, albumName, shared, albumId, hasOtherUserPhoto, source, endDateTime, ownerId, photoCount, videoCount, startDateTime, posterUrl, ownerName, grantPermission, posterImgUrl, readableUsers)
    }
  }
}
