/*
 * Null-to-default helpers; stringOrDash turns both null and empty strings into "-".
 */
package unnamed

fun Int?.intOrZero(): Int = this ?: 0

fun Boolean?.boolOrFalse(): Boolean = this ?: false

fun String?.stringOrDash(): String = this.orEmpty().ifEmpty { "-" }
