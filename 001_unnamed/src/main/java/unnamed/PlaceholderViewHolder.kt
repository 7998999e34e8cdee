/*
 * Wraps a given view as a RecyclerView row holder.
 */
package unnamed

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        val s = SparseArray<Any>()
    }
}
