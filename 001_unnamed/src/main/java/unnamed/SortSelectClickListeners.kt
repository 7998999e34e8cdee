package unnamed

import android.view.View
import com.lorviro.nativevideo.entity.SortOrder
import com.lorviro.nativevideo.entity.SortType
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.player.widget.controller.VideoDataController

/** The sort settings of the folder that holds the playing item; null while nothing with a parent plays. */
class SelectionSortHelperInitializer : () -> MediaDirectorySettings? {
    override fun invoke(): MediaDirectorySettings? =
        VideoDataController.getInstance().parentGuid?.let { MediaDirectorySettings.getInstance(it) }
}

/** The sort picker's title row closes it. */
class SortDialogClickListener(private val dialog: SortSelectDialog, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}

/** The add-date button sorts the folder by the date its items were added. */
class RecommendOneClickListener(private val dialog: SortSelectDialog, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val settings = dialog.selectionSortHelper
        dialog.applySort(SortType.ADD_DATE, settings?.currentSequence ?: SortOrder.ASC)
    }
}

/** The order button turns the folder's sort direction around. */
class RecommendTwoClickListener(private val dialog: SortSelectDialog, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val settings = dialog.selectionSortHelper
        val order = if (settings?.currentSequence == SortOrder.DESC) SortOrder.ASC else SortOrder.DESC
        dialog.applySort(settings?.value ?: SortType.TITLEBAR, order)
    }
}

/** Closes the picker, stores a changed sort and asks the player for the folder's list in that order. */
private fun SortSelectDialog.applySort(type: SortType, order: SortOrder) {
    dismiss()
    val settings = selectionSortHelper ?: return
    if (settings.value == type && settings.currentSequence == order) return
    settings.setSortType(type)
    settings.setSequence(order)
    playerState?.dispatch(VideoEvent.ItemList(settings.guid, type.key(), order.key()))
}
