/*
 * Route settings travel as a six-element list. toList turns both enums into their raw ints, and
 * fromList turns them back through ofRaw, with both using the same index order.
 */
package com.lorviro.app.pigeon

data class PlatformRouteSettings (
  val type: PlatformRouteType? = null,
  val platformRouteName: PlatformRouteName? = null,
  val uuid: String? = null,
  val name: String? = null,
  val args: Any? = null,
  val preventPopGesture: Boolean? = null
)
{
  fun toList(): List<Any?> {
    return listOf(
      type?.raw,
      platformRouteName?.raw,
      uuid,
      name,
      args,
      preventPopGesture,
    )
  }
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(__pigeon_list: List<Any?>): PlatformRouteSettings {
      // A null entry stays null, and an int with no matching enum, such as 9, also becomes null
      // instead of failing.
      val type: PlatformRouteType? = (__pigeon_list[0] as Int?)?.let {
        PlatformRouteType.ofRaw(it)
      }
      val platformRouteName: PlatformRouteName? = (__pigeon_list[1] as Int?)?.let {
        PlatformRouteName.ofRaw(it)
      }
      val uuid = __pigeon_list[2] as String?
      val name = __pigeon_list[3] as String?
      val args = __pigeon_list[4]
      val preventPopGesture = __pigeon_list[5] as Boolean?
      return PlatformRouteSettings(type, platformRouteName, uuid, name, args, preventPopGesture)
    }
  }
}
