package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.lorviro.nativevideo.entity.PlayQualityModel

// The click targets of the quality dialog (ResolutionDialog): its quick list and its custom page.

/** The settings row: the custom page (a resolution, then its bitrates) takes the quick list's place. */
class SettingClickListener(private val dialog: ResolutionDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.showCustomPage(true)
}

/** A resolution of the custom page: it is marked, and the bitrate grid shows the qualities of that resolution. */
class ModeSelectClickListener(private val dialog: ResolutionDialog, @Suppress("unused") private val kind: Int) :
    BaseListAdapter.ItemClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val quality = adapter.getItem(position) as? PlayQualityModel ?: return
        dialog.customAdapter.selectedResolution = quality.resolution
        dialog.customAdapter.notifyDataSetChanged()
        dialog.detailAdapter.submitList(dialog.qualityList.filter { it.resolution == quality.resolution })
    }
}

/** Runs once setData's views are laid out: the dialog opens on its quick list. */
class ResolutionPostRunnable(private val dialog: ResolutionDialog, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() = dialog.showCustomPage(false)
}
