/*
 * Binds suggested search filters into list rows. Each row shows the filter's label with the
 * current keyword highlighted, plus a glyph, an avatar image or a path, depending on the filter
 * type. createViewHolder inflates the row and the holder caches its views. bindViewHolder then
 * works in two passes: the first sets texts and icons by type, and the second sets visibility by
 * type, so the second pass decides what is finally shown.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R.color
import com.welririx.libstyle.R.string
import com.welririx.libtrimkit.views.RoundImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SuggestFilterResult

class FilterItemAdapter : BaseListAdapter<Any?, RecyclerView.ViewHolder>(0) {
    @get:JvmName("filterLayoutId")
    val layoutId = R.layout.holder_filter_item
    /**
     * Text that is highlighted in each label. Set it before rows are bound, because every bind
     * reads it.
     */
    var keyword = ""

    override fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        holder as FilterViewHolder
        // A null item returns early and leaves the holder's views as they were.
        val suggestFilterItem = item as SuggestFilterResult.FilterItem? ?: return
        val label = suggestFilterItem.filterName?.let { FilterLabelHelper.label(it) }
        // Builds an HTML font fragment that colours the keyword with the accent text colour. The
        // highlighted label is then parsed as HTML.
        val form = "<font color='%s'>%s</font>".format(context.resources?.getColor(color.fn_text_accent), keyword)
        holder.nameView?.text = label?.let { StringMatcher.highlight(it, keyword, form, false) }?.fromHtml(0)

        // Picks the glyph by filter type. Most types use a fixed icon string, and file types look
        // up their icon token, falling back to the filter name.
        when (suggestFilterItem.filterType) {
            "photo_tag" -> holder.logoView?.text = context.getString(string.icon_price_tag_fill)
            "file_type" -> holder.logoView?.text =  suggestFilterItem.filterName?.let { SearchFileType.fromName(it)?.iconToken ?: it }
            "file_dir" -> holder.logoView?.text = context.getString(string.icon_folder_fill)
            "make_model" -> holder.logoView?.text = context.getString(string.icon_camera_lens_fill)
            "photo_date" -> holder.logoView?.text = context.getString(string.icon_calendar_fill)
            "album_name" -> holder.logoView?.text = context.getString(string.icon_gallery_fill)
            "photo_location" -> holder.logoView?.text = context.getString(string.icon_location_fill)
            "person" -> {
                // Person rows hide the glyph and load the person's poster into the avatar, with a
                // dimmed background drawable as the failure image.
                holder.logoView?.visibility = View.GONE
                holder.avatarView?.visibility = View.VISIBLE
                holder.avatarView?.let {
                    it.loadWithFailIcon(
                        context.resources.getDrawable(color.fn_bg_container_dimmest),
                        ImageUrlUtils.personPosterUrl(suggestFilterItem.filterInfo?.filterBindingValue)
                    )
                }
            }
            "is_collect" -> {
                // Collected-item rows take both the glyph and the label from the filter type
                // instead of the filter name, which replaces the label set above.
                holder.logoView?.text = suggestFilterItem.filterType?.let { SearchFileType.fromName(it)?.iconToken ?: it }
                holder.nameView?.text = suggestFilterItem.filterType?.let { FilterLabelHelper.label(it) }
            }

            else -> {
                // Unknown types clear the glyph. The visibility pass below shows the logo view
                // again, so such rows end up with an empty logo.
                holder.logoView?.text = ""
                holder.logoView?.visibility = View.GONE
            }
        }

        when {
            // Only directory rows show the path line, the directory's bound value.
            suggestFilterItem.filterType?: "" == "file_dir" -> {
                holder.logoView?.visibility = View.VISIBLE
                holder.avatarView?.visibility = View.GONE
                holder.pathView?.visibility = View.VISIBLE
                holder.pathView?.text = suggestFilterItem.filterInfo?.filterBindingValue
            }
            // A null filter type is compared as an empty string, so it falls through to the
            // default branch.
            suggestFilterItem.filterType?: "" == "person" -> {
                holder.logoView?.visibility = View.GONE
                holder.avatarView?.visibility = View.VISIBLE
                holder.pathView?.visibility = View.GONE
            }
            else -> {
                // Shows the glyph and hides the avatar and the path, which also resets a recycled
                // holder last bound to a person or directory row.
                holder.logoView?.visibility = View.VISIBLE
                holder.avatarView?.visibility = View.GONE
                holder.pathView?.visibility = View.GONE
            }
        }
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return FilterViewHolder(view)
    }

    /**
     * The looked-up views are kept nullable, so every use goes through safe calls and a missing
     * view is skipped.
     */
    class FilterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val logoView: TextView? = itemView.findViewById(R.id.tvLogo)
        val avatarView: RoundImageView? = itemView.findViewById(R.id.ivHead)
        val nameView: TextView? = itemView.findViewById(R.id.tvFilterName)
        val pathView: TextView? = itemView.findViewById(R.id.tvPath)
    }
}
