/*
 * Adapts dialog dismissal to a one-argument function; the CoordinatorLayout argument is ignored.
 */
package unnamed

import androidx.coordinatorlayout.widget.CoordinatorLayout

class DismissDialogAction(val dialog: AlbumTaskDialog) : Function1<CoordinatorLayout, Unit> {
    override fun invoke(layout: CoordinatorLayout) {
        dialog.dismiss()
    }
}
