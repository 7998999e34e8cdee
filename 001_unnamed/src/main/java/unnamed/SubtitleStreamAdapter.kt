/*
 * Shows subtitle streams in a RecyclerView, deriving each row's name, description, selection
 * styling and button visibility from the stream and from PlaybackHelper's online-media and episode
 * flags. Rows come from the differ's current list, and each bind reattaches click handling to the
 * row, delete button and pre-download layout.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.views.PressedLoadingTextView
import java.util.Locale

class SubtitleStreamAdapter : DiffListAdapter<SubtitleStream, RecyclerView.ViewHolder>() {
    val subtitleFeatureFlags = PlaybackHelper
    /**
     * Stays -1 until a selected stream is bound; binding an unselected row never clears it, so it
     * holds the last selected position seen.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtile_list, parent, false)
        return SubtitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SubtitleViewHolder
        super.onBindViewHolder(viewHolder, position)
        val subtitleStream = this.differ.currentList[position]
        var nameText: String? = null
        if (subtitleStream != null) {
            // With languageName English, a default external stream shows the default format
            // wrapping the external format of English; a plain stream shows just English.
            nameText = if (subtitleStream.isDefault()) {
                if (subtitleStream.isExternal()) {
                    ResourceHelper.formatString(R.string.subtitle_default, ResourceHelper.formatString(R.string.subtitle_external, "" + subtitleStream.languageName))
                } else {
                    ResourceHelper.formatString(R.string.subtitle_default, "" + subtitleStream.languageName)
                }
            } else if (subtitleStream.isExternal()) {
                ResourceHelper.formatString(R.string.subtitle_external, "" + subtitleStream.languageName)
            } else {
                "" + subtitleStream.languageName
            }
        }
        val format = subtitleStream.format
        // Locale.ROOT keeps the upper-casing locale-independent: srt becomes SRT, and a null
        // format becomes an empty string.
        val formatText = "" + (format?.uppercase(Locale.ROOT) ?: "")
        val description = StringJoiner.join(formatText, " ", subtitleStream.title)
        val tvSubTitleName: TextView = viewHolder.nameView
        tvSubTitleName.text = nameText
        val tvSubTitleDesc: TextView = viewHolder.descView
        tvSubTitleDesc.text = description
        val ivDelete: TextView = viewHolder.deleteView
        // Delete is offered only for external subtitles when the media is not online.
        ivDelete.setVisibility(if (!subtitleStream.isExternal()) View.GONE else if (subtitleFeatureFlags.isOnlineMedia()) View.GONE else View.VISIBLE)
        // Streams where isClose() is true hide the description line.
        tvSubTitleDesc.setVisibility(if (subtitleStream.isClose()) View.GONE else View.VISIBLE)
        val ivCheck: AppCompatImageView = viewHolder.checkIcon
        // isSelected is compared to true, so a null value is styled as unselected.
        if (subtitleStream.isSelected == true) {
            selectedPosition = position
            viewHolder.itemView.isSelected = true
            ivCheck.isSelected = true
            // Typeface and check-icon visibility are posted to the view's message queue, so they
            // apply after this bind returns, while the selected flags apply at once.
            tvSubTitleName.post {
                tvSubTitleName.setTypeface(null, Typeface.BOLD)
                ivCheck.setVisibility(View.VISIBLE)
            }
        } else {
            viewHolder.itemView.isSelected = false
            ivCheck.setSelected(false)
            tvSubTitleName.post {
                tvSubTitleName.setTypeface(null, Typeface.NORMAL)
                ivCheck.setVisibility(View.GONE)
            }
        }
        val layoutPreDownLoad: LinearLayout = viewHolder.preDownloadLayout
        // Pre-download shows only for external subtitles with episodes, on non-online media, with
        // a source.
        if (subtitleStream.isExternal() && PlaybackHelper.hasEpisodes()) {
            if (subtitleFeatureFlags.isOnlineMedia() || !subtitleStream.hasSource()) {
                layoutPreDownLoad.setVisibility(View.GONE)
            } else {
                layoutPreDownLoad.setVisibility(View.VISIBLE)
            }
        } else {
            layoutPreDownLoad.setVisibility(View.GONE)
        }
        val tvPreDown: PressedLoadingTextView = viewHolder.preDownloadText
        // A finished pre-download shows the check icon and disables the layout.
        if (subtitleStream.isPreDownLoaded) {
            tvPreDown.setText(ResourceHelper.getString(com.welririx.libstyle.R.string.icon_check))
            layoutPreDownLoad.setEnabled(false)
        } else {
            tvPreDown.setText(ResourceHelper.getString(com.welririx.libstyle.R.string.icon_download_in))
            layoutPreDownLoad.setEnabled(true)
        }
        val itemView: View = viewHolder.itemView
        val trimId = subtitleStream.trimId
        // External subtitles without a trim id are disabled only for online media
        itemView.setEnabled(!(trimId == null || trimId.length == 0) || !subtitleStream.isExternal() || !subtitleFeatureFlags.isOnlineMedia())
        // bindClickListener receives the holder along with each clickable view on every bind.
        bindClickListener(viewHolder.itemView, viewHolder)
        bindClickListener(ivDelete, viewHolder)
        bindClickListener(layoutPreDownLoad, viewHolder)
    }

    /**
     * Rows match only when both index and guid are equal, so a stream at a new index counts as a
     * different item.
     */
    override fun areItemsTheSame(oldItem: SubtitleStream, newItem: SubtitleStream): Boolean {
        return oldItem.index == newItem.index &&
            oldItem.guid == newItem.guid
    }

    /**
     * Only title and selection are compared, so a change limited to other fields, such as
     * isPreDownLoaded, is reported as unchanged content.
     */
    override fun areContentsTheSame(oldItem: SubtitleStream, newItem: SubtitleStream): Boolean {
        return oldItem.title == newItem.title &&
            oldItem.isSelected == newItem.isSelected
    }

    class SubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Child views are looked up once per holder; each cast requires the layout to use these
         * view types.
         */
        val checkIcon: AppCompatImageView = itemView.findViewById<View>(R.id.iv_check) as AppCompatImageView
        val deleteView: TextView = itemView.findViewById<View>(R.id.tvDelete) as TextView
        val descView: TextView = itemView.findViewById<View>(R.id.tvSubTitleDesc) as TextView
        val nameView: TextView = itemView.findViewById<View>(R.id.tvSubTitleName) as TextView
        val preDownloadLayout: LinearLayout = itemView.findViewById<View>(R.id.layoutPreDownLoad) as LinearLayout
        val preDownloadText: PressedLoadingTextView = itemView.findViewById<View>(R.id.tvPreDownLoad) as PressedLoadingTextView
    }
}
