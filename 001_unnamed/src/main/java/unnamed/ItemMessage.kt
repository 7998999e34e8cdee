package unnamed

/**
 * A subtitle that the Dart side added to a video from the NAS, in the order ItemMessageCodec writes it: six
 * strings (media guid, title, guid, codec name, codec type, language), four numbers (forced, index, default,
 * external), four strings (format, trim id, source id, source) and five numbers (create time, update time,
 * extra file, bitmap, file size).
 */
data class ItemMessage(
    val str1: String? = null,
    val str2: String? = null,
    val str3: String? = null,
    val str4: String? = null,
    val str5: String? = null,
    val str6: String? = null,
    val num1: Long? = null,
    val num2: Long? = null,
    val num3: Long? = null,
    val num4: Long? = null,
    val str7: String? = null,
    val str8: String? = null,
    val str9: String? = null,
    val str10: String? = null,
    val num5: Long? = null,
    val num6: Long? = null,
    val num7: Long? = null,
    val num8: Long? = null,
    val num9: Long? = null,
)

/** The names the subtitle API and its dispatcher give the same message. */
typealias AddedSubtitleArgs = ItemMessage
typealias ApiModel = ItemMessage
