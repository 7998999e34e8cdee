/*
 * Supplies a RecyclerView's item positions, scrolling and on-screen child bounds to photo drag
 * handling, asking an optional delegate first for positions.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem

internal class RecyclerDragDelegate(
	private val recyclerView: RecyclerView,
	private val delegate: PhotoItemListener?
) : PhotoItemListener {
	override fun getItemPosition(item: PhotoItem): Int {
		val adapter = recyclerView.adapter
		val position = delegate?.getItemPosition(item) ?: -1
		// The adapter is searched when the delegate is absent or returns -1; 0 is used if the
		// adapter is not a BaseListAdapter.
		return if (position == -1) {
			(adapter as? BaseListAdapter<*, *>)?.findItemPosition(item) ?: 0
		} else {
			position
		}
	}

	override fun scrollToPosition(position: Int) {
		recyclerView.scrollToPosition(position)
	}

	override fun fillDragParams(
		outParams: DraggableParamsInfo,
		item: Int
	) {
		// outParams is left unchanged when there is no layout manager or the position has no
		// attached view.
		val child = (recyclerView.layoutManager as LinearLayoutManager?)?.findViewByPosition(item) ?: return
		val location = IntArray(2)
		// The coordinates are screen coordinates, not relative to the RecyclerView.
		child.getLocationOnScreen(location)
		outParams.viewHeight = child.height
		outParams.viewWidth = child.width
		outParams.viewLeft = location[0]
		outParams.viewTop = location[1]
	}
}
