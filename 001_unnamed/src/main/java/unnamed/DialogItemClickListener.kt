/*
 * When a list item is clicked, opens an IgnoreFailPicDialog in the owner dialog's context whose
 * action retries the clicked adapter position.
 */
package unnamed

import android.view.View

class DialogItemClickListener(private val owner: AlbumTaskErrorDetailDialog) :
    BaseListAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseListAdapter<*, *>, view: View,
        position: Int
    ) {
        val dialog = IgnoreFailPicDialog(owner.context)
        dialog.action = RetryFailedItemAction(adapter, position, owner)
        dialog.show()
    }
}
