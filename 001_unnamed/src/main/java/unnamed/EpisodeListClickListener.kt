package unnamed

import android.view.View

import com.lorviro.nativevideo.entity.EpisodeItemModel

class EpisodeListClickListener(private val host: VideoSelectionsDialog) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, i: Int) {
        // Null or missing items are ignored. Otherwise the model and its position are passed to
        // clickHandler.
        val dataModel = (adapter.getItemOrNull(i) as EpisodeItemModel?) ?: return
        host.clickHandler?.invoke(dataModel, i)
    }
}
