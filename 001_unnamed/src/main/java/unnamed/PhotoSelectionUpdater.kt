/*
 * Turns a drag-selection range into incremental selection changes. It walks every adapter position
 * in the range and applies the selection through the activity's rows index. Along the way it adds
 * up the count deltas and collects the changed pictures and their date headers. It then pushes the
 * totals to the activity and refreshes only the affected items with payloads, ending with the fast
 * scroller thumb.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class PhotoSelectionUpdater(private val activity: SelectLocalPhotoActivity) : DragSelectListener() {

    override fun onSelectionRangeChanged(start: Int, end: Int, selected: Boolean) {
        // Without a rows index there is nothing to map positions to, so the drag is ignored.
        val layoutIndex = activity.rows ?: return
        // 汇总拖动范围内每个图片项的选择变化，以及受影响的日期分组
        val selectionResult = if (layoutIndex.itemCount() == 0) {
            LocalPhotoRangeSelectionResult(SelectionDelta(0, 0, 0), emptyList(), emptySet())
        } else {
            // start and end can arrive in either order and are clamped to valid positions. For
            // example, start 12 and end 5 with 10 items give the range 5..9. If clamping leaves
            // from greater than to, the loop does not run.
            val from = minOf(start, end).coerceAtLeast(0)
            val to = maxOf(start, end).coerceAtMost(layoutIndex.itemCount() - 1)
            val changedPictureIndices = ArrayList<Int>()
            // A set, so a date group touched by many pictures is refreshed only once, in the order
            // it was first hit.
            val changedDateKeys = LinkedHashSet<String>()
            var count = 0
            var imageCount = 0
            var videoCount = 0
            for (position in from..to) {
                val pictureIndex = layoutIndex.pictureIndexAt(position)
                // -1 marks positions that hold no picture, such as headers.
                if (pictureIndex == -1) {
                    continue
                }
                val delta = layoutIndex.updateSelection(pictureIndex, selected)
                // A zero delta means the picture was already in the requested state, so it is
                // neither counted nor refreshed.
                if (delta.count == 0) {
                    continue
                }
                count += delta.count
                imageCount += delta.imageCount
                videoCount += delta.videoCount
                changedPictureIndices.add(pictureIndex)
                val headerIndex = layoutIndex.headerIndexOf(pictureIndex)
                if (headerIndex >= 0) {
                    changedDateKeys.add(layoutIndex.headers[headerIndex].dateKey)
                }
            }
            LocalPhotoRangeSelectionResult(
                SelectionDelta(count, imageCount, videoCount),
                changedPictureIndices,
                changedDateKeys
            )
        }
        if (selectionResult.delta.count == 0) {
            // Skips the activity update and all adapter notifications.
            return // 没有新增或取消任何条目
        }

        // 增量更新选择状态并通知 Adapter 局部刷新受影响项。
        activity.applyBatchSelection(selectionResult.changedPictureIndices, selectionResult.delta)
        val adapter = activity.adapter
        // 整个拖动范围统一只刷新一次选择状态，减少重复通知。
        selectionResult.changedPictureIndices.forEach { pictureIndex ->
            val adapterPosition = adapter.layoutIndex?.positionOfPicture(pictureIndex) ?: return@forEach
            if (adapterPosition != -1) {
                adapter.notifyItemChanged(adapterPosition, ItemPayload.Notify_Check)
            }
        }
        selectionResult.changedDateKeys.forEach { dateKey ->
            val header = adapter.layoutIndex?.findHeader(dateKey) ?: return@forEach
            adapter.notifyItemChanged(header.position, "payload_header_selection")
        }
        // Runs after all payload notifications so the thumb reflects the final selection.
        activity.binding.fastScroller.updateThumb()
    }


}
