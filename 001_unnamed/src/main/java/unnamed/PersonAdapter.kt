package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libtrimkit.views.RoundImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonInPhotoResult

/**
 * Its view holders are created by HeaderItemBinder and PersonItemBinder.
 */
class PersonAdapter(items: List<PersonInPhotoResult.PersonInPhoto>?) :
    BaseAdapter<PersonInPhotoResult.PersonInPhoto>(items) {

    /** A plain list of people (no headers), its rows moved by [listener] as people come and go. */
    constructor(listener: Listener) : this(null) {
        diffCallback = listener
        addItemDelegate(ItemType.Nomal.ordinal, PersonItemBinder())
    }

    /** Shows [persons] in place of the people shown now. */
    fun setData(persons: List<PersonInPhotoResult.PersonInPhoto>) = submitItems(persons)

    /** Tells rows apart by their person, and redraws one when its name or hidden mark changed. */
    class Listener : DiffUtil.ItemCallback<PersonInPhotoResult.PersonInPhoto>() {
        override fun areItemsTheSame(oldItem: PersonInPhotoResult.PersonInPhoto, newItem: PersonInPhotoResult.PersonInPhoto) =
            oldItem.personID == newItem.personID

        override fun areContentsTheSame(oldItem: PersonInPhotoResult.PersonInPhoto, newItem: PersonInPhotoResult.PersonInPhoto) =
            oldItem.name == newItem.name && oldItem.isHide == newItem.isHide
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.tvTitle)!!
    }

    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPerson: RoundImageView = view.findViewById<RoundImageView>(R.id.ivPerson)!!
        val tvName: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tvName)!!
        val ivAction: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.ivAction)!!
        /**
         * Overlay shown only for people marked hidden.
         */
        val layoutHide: FrameLayout = view.findViewById<FrameLayout>(R.id.layoutPersonHide)!!
    }
}
