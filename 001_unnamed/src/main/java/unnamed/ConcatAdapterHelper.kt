package unnamed

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * One list of [contentAdapter]'s rows with other adapters placed in front of it (the task panel's header):
 * [concatAdapter] is what the RecyclerView shows, [beforeAdapters] the adapters in front, in order.
 */
class ConcatAdapterHelper(contentAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
    val concatAdapter = ConcatAdapter(contentAdapter)

    val beforeAdapters = ArrayList<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
}
