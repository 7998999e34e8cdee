/*
 * Holds route settings passed as messages, decoded from a positional list into a data class whose
 * fields are all nullable.
 */
package unnamed

/**
 * Generated class from Pigeon that represents data sent in messages.
 */
data class PlatformRouteSettings (
  val type: FlutterRenderMode? = null,
  val uuid: String? = null,
  val name: String? = null,
  val args: Any? = null,
  val preventPopGesture: Boolean? = null
) {
  object PlatformRouteSettingsDecoder {
    /**
     * Needs at least five entries in the order type, uuid, name, args, preventPopGesture. A
     * shorter list or a mismatched type throws.
     */
    fun fromList(__pigeon_list: List<Any?>): PlatformRouteSettings {
      // Slot 0 holds the raw Int. It maps to the FlutterRenderMode whose raw value equals it, and
      // is null when no constant matches or the slot is null.
      val type: FlutterRenderMode? = (__pigeon_list[0] as Int?)?.let {
        var foundWrapper: FlutterRenderMode? = null
        for (wrappers in FlutterRenderMode.values()) {
          if (wrappers.raw == it) {
            foundWrapper = wrappers
            break
          }
        }
        foundWrapper
      }
      val uuid = __pigeon_list[1] as String?
      val name = __pigeon_list[2] as String?
      val args = __pigeon_list[3]
      val preventPopGesture = __pigeon_list[4] as Boolean?
      return PlatformRouteSettings(type, uuid, name, args, preventPopGesture)
    }
  }
}
