/*
 * Fold step joining element names with commas, with no leading separator.
 */
package unnamed

val JoinElementNames: (String, ElementContext.Element) -> String = { acc, element ->
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}
