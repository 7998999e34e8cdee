/*
 * Shows Filter entries as tags with an image, a name and a selection mark, and marks the one whose
 * filterBindingValue equals selectedValue. A full bind redraws the image, name and mark, while a
 * payload bind redraws only the part named by each NotifyType payload. So after changing
 * selectedValue, notifying with Notify_Check moves the mark without reloading images. Items arrive
 * as Any? and are cast to Filter.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Filter

class FilterAdapter(val mContext: Context) :
    BaseListAdapter<Any?, RecyclerView.ViewHolder>(0) {

    val items = ArrayList<Filter>()

    // 当前选中项的 filterBindingValue
    var selectedValue: String = ""

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_person_tag, parent, false)
        return FilterViewHolder(view);
    }

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        holder as FilterViewHolder
        val filter = item as Filter?
        holder.bindFilter(filter)
        // A null filter yields a null value, which never equals the String selectedValue, so null
        // items are never shown as selected.
        val selected = filter?.filterBindingValue == selectedValue
        holder.contentLayout.isSelected = selected
        // INVISIBLE rather than GONE keeps the icon's space, so the tag does not change width when
        // selection moves.
        holder.selectIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun onBindViewHolderWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?,
        payloads: MutableList<Any>
    ) {
        holder as FilterViewHolder
        val filter = item as Filter?
        super.onBindViewHolderWithPayloads(holder, position, filter, payloads)
        val contentImageView = holder.selectIcon
        val contentLayout = holder.contentLayout
        // An empty payload list means a full rebind, doing the same work as onBindViewHolder.
        if (payloads.isEmpty()) {
            holder.bindFilter(filter)
            val isSelect = filter?.filterBindingValue == selectedValue
            contentLayout.isSelected = isSelect
            contentImageView.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
            return
        }
        // Payloads are applied in order; an unlisted NotifyType is ignored, but a payload of any
        // other class makes the cast throw ClassCastException.
        for (payload in payloads) {
            when (payload as NotifyType?) {
                NotifyType.Notify_Image -> holder.bindFilter(filter)
                NotifyType.Notify_Check -> {
                    val isSelect = filter?.filterBindingValue == selectedValue
                    contentLayout.isSelected = isSelect
                    contentImageView.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
                }
                else -> {}
            }
        }
    }

    internal inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without one of these ids fail when the holder is created, not
         * later during binding.
         */
        val contentLayout = itemView.findViewById<LinearLayout>(R.id.llContent)!!
        val personImage = itemView.findViewById<ImageView>(R.id.ivPerson)!!
        val selectIcon = itemView.findViewById<ImageView>(R.id.ivSelect)!!
        private val nameText = itemView.findViewById<TextView>(R.id.tvName)!!
        fun bindFilter(filter: Filter?) {
            // With a null filter nothing is changed, so a recycled holder keeps whatever image and
            // name it last showed.
            filter?.let{
                val url = ImageUrlUtils.personPosterUrl(it.filterBindingValue)
                personImage.loadCenterCrop(url)
                nameText.text = it.filterValue
                // TextUtils.isEmpty is true for null or "", so a nameless filter hides the text
                // view and it takes no space.
                nameText.visibility = if (TextUtils.isEmpty(it.filterValue)) View.GONE else View.VISIBLE
            }
        }
    }
}
