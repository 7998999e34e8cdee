/*
 * Record of nullable fields for an item to add as a download, sent over a Pigeon channel as a
 * positional list. fromList and toList must keep the same ten-slot order, or fields will land in
 * the wrong slots.
 */
package com.lorviro.app.pigeon

data class AddDownloadEntity (
  val id: String? = null,
  val name: String? = null,
  val path: String? = null,
  val rootPath: String? = null,
  val size: Long? = null,
  val isFolder: Boolean? = null,
  val type: Long? = null,
  val fullPath: String? = null,
  val downloadUrl: String? = null,
  val cover: String? = null
)
{
  companion object {
    fun fromList(__pigeon_list: List<Any?>): AddDownloadEntity {
      val id = __pigeon_list[0] as String?
      val name = __pigeon_list[1] as String?
      val path = __pigeon_list[2] as String?
      val rootPath = __pigeon_list[3] as String?
      val size = __pigeon_list[4].let { num -> if (num is Int) num.toLong() else num as Long? }
      val isFolder = __pigeon_list[5] as Boolean?
      val type = __pigeon_list[6].let { num -> if (num is Int) num.toLong() else num as Long? }
      val fullPath = __pigeon_list[7] as String?
      val downloadUrl = __pigeon_list[8] as String?
      val cover = __pigeon_list[9] as String?
      return AddDownloadEntity(id, name, path, rootPath, size, isFolder, type, fullPath, downloadUrl, cover)
    }
  }
  /**
   * The order matches fromList indices 0 to 9.
   */
  fun toList(): List<Any?> {
    return listOf(
      id,
      name,
      path,
      rootPath,
      size,
      isFolder,
      type,
      fullPath,
      downloadUrl,
      cover,
    )
  }
}
