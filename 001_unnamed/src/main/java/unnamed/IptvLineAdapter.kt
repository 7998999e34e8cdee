/*
 * Lists lines, each with a name and a check icon. The selected entry gets the selected background
 * and brand text colour. Diffing treats equal models as the same item and compares only the name
 * for content changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.IptvLineModel

/**
 * Description: 线路
 */
class IptvLineAdapter : DiffListAdapter<IptvLineModel, RecyclerView.ViewHolder>() {

    /**
     * Identity rests entirely on IptvLineModel's equals.
     */
    override fun areItemsTheSame(oldItem: IptvLineModel, newItem: IptvLineModel): Boolean {
        return oldItem == newItem
    }

    /**
     * For items that match, only a changed name triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: IptvLineModel, newItem: IptvLineModel): Boolean {
        return oldItem.name == newItem.name
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates IptvLineViewHolder.
        val viewHolder = holder as IptvLineViewHolder
        super.onBindViewHolder(viewHolder, position)

        // Reads from the list last submitted to the differ.
        val data = differ.currentList[position]
        val tvName = viewHolder.nameView
        val root = viewHolder.rootView
        tvName.text = data.name

        viewHolder.checkIcon.isSelected = data.isSelected
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // previous item's style.
        if (data.isSelected) {
            root.setBackgroundResource(R.drawable.video_selector_item_button_selected_radius8)
            tvName.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_brand))
        } else {
            root.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
            tvName.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
        }
        // The click listener is bound again on every bind for the current holder.
        bindClickListener(viewHolder.itemView, viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_video_iptv_line,
            parent, false
        )
        return IptvLineViewHolder(view)
    }

    class IptvLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! means the layout must contain root, iv_check and tv_name; otherwise the holder
         * throws at creation.
         */
        val rootView: View = itemView.findViewById<View>(R.id.root)!!
        val checkIcon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_check)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    }

}
