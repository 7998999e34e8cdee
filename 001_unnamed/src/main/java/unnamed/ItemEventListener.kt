package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Hears a list's row clicks and the clicks on a row's buttons (the subtitle and language lists). */
interface ItemEventListener {
    fun onItemClick(position: Int, holder: RecyclerView.ViewHolder?, item: Any?)
    fun onItemChildClick(view: View, holder: RecyclerView.ViewHolder?, item: Any?, position: Int)
}
