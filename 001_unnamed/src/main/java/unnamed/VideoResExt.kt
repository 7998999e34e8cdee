package unnamed

/*
 * The player's names for string resources read without a Context (see StringResources).
 */

/** The string resource with this id, formatted with [args]. */
fun Int.annString(vararg args: Any?): String = StringResources.getString(this, *args)

/** The string resource with this id. */
fun Int.resString(): String = StringResources.getString(this)
