/*
 * Holds one download record as nullable fields and converts it to and from a positional list.
 * toList writes the ten fields in declaration order and fromList reads them back by the same
 * indices, so adding or reordering a field means changing both together.
 */
package com.lorviro.app.pigeon

data class DownloadEntity (
    val id: String? = null,
    val name: String? = null,
    val size: Long? = null,
    val path: String? = null,
    val progress: Long? = null,
    val status: Long? = null,
    val savePath: String? = null,
    val type: Long? = null,
    val errCode: Long? = null,
    val lastModified: String? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      id,
      name,
      size,
      path,
      progress,
      status,
      savePath,
      type,
      errCode,
      lastModified,
    )
  }

  companion object {
    fun fromList(__pigeon_list: List<Any?>): DownloadEntity {
      val id = __pigeon_list[0] as String?
      val name = __pigeon_list[1] as String?
      val size = __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long? }
      val path = __pigeon_list[3] as String?
      val progress = __pigeon_list[4].let { if (it is Int) it.toLong() else it as Long? }
      val status = __pigeon_list[5].let { if (it is Int) it.toLong() else it as Long? }
      val savePath = __pigeon_list[6] as String?
      val type = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long? }
      val errCode = __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long? }
      val lastModified = __pigeon_list[9] as String?
      return DownloadEntity(id, name, size, path, progress, status, savePath, type, errCode, lastModified)
    }
  }
}
