/*
 * A long press enters select mode if needed and selects the pressed item; outside the root
 * directory it also starts drag selection there.
 */
package unnamed

import android.view.View

class PhotoDirItemClickListener(
    val fragment: PhotoDirViewFragment
) : BaseListAdapter.ItemClickListener {
    override fun onItemLongClick(
        adapter: BaseListAdapter<*, *>,
        view: View,
        index: Int
    ): Boolean {
        val binding = fragment.binding

        val photoAdapter = fragment.photoAdapter

        val mRvList = binding.mRvList
        // The position comes from the RecyclerView for the pressed view, not from the index
        // argument.
        val currentItem = mRvList.getChildAdapterPosition(view)

        if (!fragment.isSelectMode) {
            fragment.isSelectMode = true
            photoAdapter.selectMode = true
            photoAdapter.selectedItems.clear()
            // Entering select mode clears old selections and redraws every item with a select-mode
            // payload.
            photoAdapter.notifyItemRangeChanged(0, photoAdapter.items.size, NotifyType.Notify_IS_SelectMode)
        }
        if (fragment.isSelectMode) {
            photoAdapter.selectItem(currentItem, fragment.viewModel.isRootDir)
            if (!fragment.viewModel.isRootDir) {
                fragment.dragSelectHelper?.startSelection(currentItem)
            }
        }

        return true

    }


}
