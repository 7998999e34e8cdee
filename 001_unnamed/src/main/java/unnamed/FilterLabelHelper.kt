package unnamed

/** The label a search filter value is shown by: the file types have names of their own, other values show as they are. */
object FilterLabelHelper {
    fun label(name: String): String = SearchFileType.fromName(name)?.displayName ?: name

    fun getLabel(type: String): String = label(type)
}
