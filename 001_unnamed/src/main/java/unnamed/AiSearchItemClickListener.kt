/*
 * Handles taps on the AI search result list. Only items of type Nomal react. While
 * hintRotateTaskRunning is set, a tap toggles that item's selection. Otherwise it opens a preview
 * dialog over all current items, with limit set to the tapped position.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentAisearchBinding

class AiSearchItemClickListener(
    private val fragment: AiSearchFragment
) : BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(equal: BaseListAdapter<*, *>, item: View, position: Int) {
        // A null item or a null adapter does nothing. A non-null item that is not a PhotoItem
        // makes the cast throw.
        if ((fragment.adapter?.getItem(position) as PhotoItem?)?.itemType == ItemType.Nomal) {
            // 选择模式下切换选中状态，否则打开预览
            if (fragment.hintRotateTaskRunning) {
                fragment.adapter?.toggleSelection(position)
            } else {
                fragment.viewModel.photoHolderBuilder.run {
                    // Copies the adapter's items into a new list for the preview. A null adapter
                    // gives an empty list.
                    photos = ArrayList(fragment.adapter?.items.orEmpty())
                    limit = position
                    callback = RecyclerDragDelegate(
                        (fragment.binding as FragmentAisearchBinding).rvResult, fallbackCallback
                    )
                    mediaType = PreviewType.AI_SEARCH
                    PhotoPreviewDialog(
                        fragment.requireActivity(),
                        build()
                    ).show(fragment.childFragmentManager, "preview")
                }
            }
        }
    }
}
