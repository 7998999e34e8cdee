/*
 * Function value that maps a selectable item to its selectedItem.
 */
package unnamed

val ItemSelector: (SelectionModels.SelectableItem) -> Any? = { it.selectedItem }
