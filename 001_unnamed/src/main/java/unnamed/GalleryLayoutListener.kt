/*
 * Applies drag-selection ranges and pinch-scaling gestures to a gallery layout. For selection, it
 * updates items, group headers and the selected set, then notifies the selection listener. For
 * scaling, it scales and fades the root view and restores it when the gesture ends.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout

class GalleryLayoutListener(
    val layout: GalleryLayout
) : DragSelectTouchListener.SelectionListener {

    override fun selectRange(from: Int, to: Int, selected: Boolean) {
        val adapter = layout.galleryAdapter ?: return
        val selectedSet = adapter.selectedItems

        // A range reaching past either end of the item list is ignored as a whole.
        if (from < 0 || to >= adapter.items.size) return

        val maxCount = 1000
        // Rejects the drag up front when the selection is already full; the loop below re-checks
        // per item.
        if (selected && selectedSet.size >= maxCount) {
            ToastHelper.makeShortToast(adapter, StringResources.getString(R.string.select_exceed_max))
            return
        }

        // With 995 already selected, selecting ten items adds five, shows the toast and stops.
        for (i in from..to) {
            // Header rows are never selected or counted.
            if (adapter.getItemOrNull(i)!!.itemType == ItemType.Header) continue

            val item = adapter.getItemOrNull(i) ?: continue
            if (selected) {
                if (selectedSet.size >= maxCount) {
                    ToastHelper.makeShortToast(adapter, StringResources.getString(R.string.select_exceed_max))
                    break
                }

                item.isSelected = true
                selectedSet.add(item)
            } else {
                item.isSelected = false
                selectedSet.remove(item)
            }

            // Each changed item refreshes its group header's check state for the current date
            // grouping.
            adapter.updateGroupHeaderCheck(PhotoGalleryAdapter.groupKeyOf(item, adapter.dateType!!))
            adapter.notifyItemChanged(i)
        }

        // The listener receives a copy, so later selection changes do not alter the list it was
        // given.
        adapter.selectionListener?.onSelectChanged(ArrayList(adapter.getSelectedPhotos()))
    }

    override fun onScale(scale: Float) {
        with(layout) {
            // Scaling is ignored once isAnimationFinished is true or while select mode is on.
            if (isAnimationFinished) return

            if (isInSelectMode) return

            // Scale factors compound and are clamped, so 1.5 then 1.5 gives 2.25, held at 2.0.
            currentScale = (currentScale * scale).coerceIn(0.6f, 2.0f)
            layout.getBinding().rootView.scaleX = currentScale
            layout.getBinding().rootView.scaleY = currentScale
            layout.getBinding().rootView.alpha = currentScale
        }
    }

    override fun onGestureEnd() {
        // Ending the gesture hands control back to the layout to reset its scale.
        layout.restoreScale()
    }
}
