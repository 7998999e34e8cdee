/*
 * Routes a click by kind: kind 0 selects the clicked view in a ViewOwner unless the styler's
 * callback consumes the click, and any other kind clears a fragment's selection and emits a click
 * event.
 */
package unnamed

import android.view.View

class ClickDispatcher8(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val owner = target as ViewOwner
                val list = owner.views
                val indexOf = list.indexOf(view)
                val tabStyler = owner.tabStyler
                // indexOf gives -1 for a view not in the list, so clicks from other views are
                // ignored.
                if (indexOf >= 0 && indexOf < list.size) {
                    val callback = tabStyler.callback as ClickCallback
                    // A true return means the callback handled the click, so selectItem is
                    // skipped.
                    if (!callback.invoke(list[indexOf], indexOf, true, true)) {
                        owner.selectItem(list.indexOf(view), true, true, true)
                    }
                }
            }
            else -> {
                val viewModel = (target as ReleaseSpaceSelectionFragment).viewModel
                val uiState = viewModel.uiState
                // Clears the selection, retrying until the state update wins
                while (true) {
                    val value = uiState.value
                    if (uiState.compareAndSet(value, value.copy(selection = value.selection.copy(null)))) {
                        break
                    }
                }
                // The event is emitted only after the cleared selection has been stored.
                viewModel.events.clickEvents.tryEmit(Unit)
            }
        }
    }
}
