package unnamed

/** The type names the NAS gives its library items. */
enum class MediaItemType(val value: String) {
    VIDEO("Video"),
    EPISODE("Episode");

    fun value(): String = value

    fun key(): String = value
}
