/*
 * Carries toast options across a channel as a positional list. fromList reads six slots in a fixed
 * order, and toList writes them back in that same order, with the position sent as its numeric
 * value.
 */
package unnamed

/** Toast 设置相关参数 */
data class PlatformToastSettings(
    val uuid: String? = null,

    val position: ToastPosition? = null,

    val message: String? = null,

    val showSeconds: Long? = null,

    val buttonText: String? = null,

    val buttonCountdownSeconds: Long? = null
) {
    companion object {
        @Suppress("LocalVariableName")
        fun fromList(__pigeon_list: List<Any?>): PlatformToastSettings {
            // Slots are read by index, so a list shorter than six throws. A position number that
            // matches no ToastPosition value becomes null rather than an error.
            val uuid = __pigeon_list[0] as String?
            val position = (__pigeon_list[1] as Int?)?.let { num ->
                ToastPosition.values().firstOrNull { it.value == num }
            }
            // The two seconds slots accept either Int or Long, and an Int is widened to Long.
            val message = __pigeon_list[2] as String?
            val showSeconds = __pigeon_list[3].let { num -> if (num is Int) num.toLong() else num as Long? }
            val buttonText = __pigeon_list[4] as String?
            val buttonCountdownSeconds = __pigeon_list[5].let { num -> if (num is Int) num.toLong() else num as Long? }
            return PlatformToastSettings(uuid, position, message, showSeconds, buttonText, buttonCountdownSeconds)
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            uuid,
            position?.value,
            message,
            showSeconds,
            buttonText,
            buttonCountdownSeconds,
        )
    }
}
