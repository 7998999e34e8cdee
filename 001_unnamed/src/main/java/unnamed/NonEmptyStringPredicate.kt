/*
 * Returns true for any string with at least one character.
 */
package unnamed

internal val NonEmptyStringPredicate: (String) -> Boolean = { it.isNotEmpty() }
