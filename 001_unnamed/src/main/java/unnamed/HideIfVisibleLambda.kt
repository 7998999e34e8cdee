/*
 * Function object that hides a sortable item only if it is currently visible.
 */
package unnamed

object HideIfVisibleLambda : (SortableItem) -> Unit {
    override fun invoke(param: SortableItem) {
        if (param.isVisible()) {
            param.setVisible(false)
        }
    }
}
