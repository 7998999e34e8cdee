package unnamed

import android.view.View

/** A tap on a quality in [dialog]: it becomes the adapter's choice and the dialog closes, its dismiss listener applying it. */
class QualitySelectListener(private val dialog: VideoQualityDialog) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        (adapter as QualityAdapter).qualityItem = adapter.getItem(position) as VideoQualityOption
        dialog.dismiss()
    }
}
