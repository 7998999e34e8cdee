package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libtrimkit.views.RoundImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonInPhotoResult

/**
 * Its view holders are created by HeaderItemBinder and PersonItemBinder.
 */
class PersonAdapter(items: List<PersonInPhotoResult.PersonInPhoto>?) :
    BaseAdapter<PersonInPhotoResult.PersonInPhoto>(items) {

    /** An empty adapter with its two rows, the section header and the person cell, typed by [rows]. */
    constructor(rows: Listener) : this(null) {
        addItemDelegate(ItemType.Header.ordinal, HeaderItemBinder())
        addItemDelegate(ItemType.Nomal.ordinal, PersonItemBinder())
        itemTypeProvider = rows
    }

    /** Gives each row its view type from the item's itemType. */
    class Listener : BaseAdapter.ItemTypeProvider by PhotoItemViewTypeResolver()

    fun setData(list: List<PersonInPhotoResult.PersonInPhoto>) = submitList(list)

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)!!
    }

    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPerson: RoundImageView = view.findViewById(R.id.ivPerson)!!
        val tvName: AppCompatTextView = view.findViewById(R.id.tvName)!!
        val ivAction: AppCompatImageView = view.findViewById(R.id.ivAction)!!
        /**
         * Overlay shown only for people marked hidden.
         */
        val layoutHide: FrameLayout = view.findViewById(R.id.layoutPersonHide)!!
    }
}
