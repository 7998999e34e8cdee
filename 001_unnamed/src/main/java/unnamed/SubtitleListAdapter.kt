/*
 * Shows subtitle search results as RecyclerView rows whose diffing is handled by DiffListAdapter.
 * A full bind reads the row's item from differ.currentList. It then sets the file name, the
 * download count, the icons and the enabled states, and passes three views to bindClickListener.
 * The payload bind only forwards to the base class.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayerSearchSubtitle
import com.lorviro.nativevideo.views.PressedLoadingTextView

class SubtitleListAdapter :
    DiffListAdapter<PlayerSearchSubtitle, SubtitleListAdapter.SubtitleViewHolder>() {

    /**
     * Each !! lookup throws when the inflated layout lacks that ID, so item_subtitle_download must
     * keep all five views.
     */
    class SubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileNameView: TextView = itemView.findViewById<TextView>(R.id.tvSubTitleName)!!
        val downloadNumView: TextView = itemView.findViewById<TextView>(R.id.tvDownLoadNum)!!
        val downloadStatusView: PressedLoadingTextView = itemView.findViewById<PressedLoadingTextView>(R.id.tvDownLoadStatus)!!
        val preDownloadLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.layoutPreDownLoad)!!
        val preDownloadView: PressedLoadingTextView = itemView.findViewById<PressedLoadingTextView>(R.id.tvPreDownLoad)!!
    }

    override fun areItemsTheSame(
        oldItem: PlayerSearchSubtitle,
        newItem: PlayerSearchSubtitle
    ): Boolean {
        // Rows are matched by filename, so two results with the same filename count as the same
        // row.
        return oldItem.filename == newItem.filename
    }

    override fun areContentsTheSame(
        oldItem: PlayerSearchSubtitle,
        newItem: PlayerSearchSubtitle
    ): Boolean {
        // Only sourceID is compared, so a change in download count or file state alone does not
        // mark the content as changed.
        return oldItem.sourceID == newItem.sourceID
    }


    override fun onBindViewHolder(
        holder: SubtitleViewHolder,
        position: Int
    ) {
        // The base class's bind runs first, and this method then sets every view again from the
        // item.
        super.onBindViewHolder(holder, position)
        // The item is read from the differ's current list, so position must be in range for that
        // list.
        val item = differ.currentList[position]

        val fileNameView = holder.fileNameView
        val downloadStatusView = holder.downloadStatusView
        val preDownloadLayout = holder.preDownloadLayout
        val preDownloadView = holder.preDownloadView

        fileNameView.text = item.filename
        holder.downloadNumView.text = item.download.toString()
        // A file that already exists disables the whole row and shows the check icon. Otherwise
        // the row is enabled and shows the download icon.
        if (item.isExitFile) {
            holder.itemView.setEnabled(false)
            downloadStatusView.text =
                ResourceHelper.getString(com.welririx.libstyle.R.string.icon_check)
        } else {
            holder.itemView.setEnabled(true)
            downloadStatusView.text =
                ResourceHelper.getString(com.welririx.libstyle.R.string.icon_download_in)
        }

        // The pre-download area is shown only when the file exists and
        // PlaybackHelper.hasEpisodes() is true. If the file exists but there are no episodes, it
        // is hidden.
        if (item.isExitFile) {
            if (PlaybackHelper.hasEpisodes()) {
                preDownloadLayout.visibility = View.VISIBLE
            } else preDownloadLayout.visibility = View.GONE
        } else preDownloadLayout.visibility = View.GONE

        // A pre-downloaded item shows the check icon and disables the pre-download area, even
        // while that area is hidden.
        if (item.isPreDownLoaded) {
            preDownloadView.text =
                ResourceHelper.getString(com.welririx.libstyle.R.string.icon_check)
            preDownloadLayout.setEnabled(false)
        } else {
            preDownloadView.text = ResourceHelper.getString(
                com.welririx.libstyle.R.string.icon_download_in
            )
            preDownloadLayout.setEnabled(true)
        }

        // The same holder is passed for all three views, so each click is tied to the row's
        // current position.
        bindClickListener(holder.itemView, holder)
        bindClickListener(downloadStatusView, holder)
        bindClickListener(preDownloadLayout, holder)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubtitleViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_subtitle_download, parent, false
        )
        return SubtitleViewHolder(view)
    }

    /**
     * This overload adds nothing and sends payload binds to the base class.
     */
    override fun onBindViewHolder(
        holder: SubtitleViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(
            holder, position, payloads
        )
    }
}
