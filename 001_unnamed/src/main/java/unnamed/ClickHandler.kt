package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.welririx.trimphotolib.databinding.FragmentAisearchBinding
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.lorviro.nativevideo.entity.SortType
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.player.widget.controller.VideoDataController

/** Click listener shared by several screens; [kind] selects the action performed on [target]. */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind fixes the expected target type: 0 an AiSearchFragment, 1 a
        // SelectLocalPhotoActivity, anything else a SortSelectDialog. Any other type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // Clear the search field's focus and hide the soft keyboard
                val etSearch: View? = ((target as AiSearchFragment).binding as FragmentAisearchBinding).etSearch
                if (etSearch != null) {
                    etSearch.clearFocus()
                    val imm = etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                }
            }
            1 -> (target as SelectLocalPhotoActivity).hideAlbumPanel()
            else -> {
                val dialog = target as SortSelectDialog
                // The dialog closes even when the position stays unchanged.
                dialog.dismiss()
                // Switch to the title bar position and report it, unless already there
                if (dialog.selectionSortHelper?.value != SortType.TITLEBAR) {
                    val parentGuid = VideoDataController.getInstance().parentGuid
                    // Without a parentGuid, neither the position update nor the event happens.
                    if (parentGuid != null) {
                        dialog.selectionSortHelper?.setSortType(SortType.TITLEBAR)
                        // The position is read after the update, so the event carries TITLEBAR.
                        // The !! throws if the config or a key is null.
                        dialog.playerState?.dispatch(
                            VideoEvent.DisplayChanged(
                                parentGuid,
                                dialog.selectionSortHelper?.value?.key()!!,
                                dialog.selectionSortHelper?.currentSequence?.key()!!
                            )
                        )
                    }
                }
            }
        }
    }
}
