/*
 * Holds a grant record and converts it to and from a four-element list whose index order toList
 * and fromList share.
 */
package com.lorviro.app.pigeon

data class GrantsPigeonModel (
    val targetName: String? = null,
    val targetId: Long? = null,
    val permission: String? = null,
    val type: String? = null
)
 {
  fun toList(): List<Any?> {
    return listOf(
      targetName,
      targetId,
      permission,
      type,
    )
  }

  companion object {
    fun fromList(__pigeon_list: List<Any?>): GrantsPigeonModel {
      val targetName = __pigeon_list[0] as String?
      val targetId = __pigeon_list[1].let { if (it is Int) it.toLong() else it as Long? }
      val permission = __pigeon_list[2] as String?
      val type = __pigeon_list[3] as String?
      return GrantsPigeonModel(targetName, targetId, permission, type)
    }
  }
}
