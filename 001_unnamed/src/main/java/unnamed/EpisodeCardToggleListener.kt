/*
 * Switches the episode list in VideoSelectionsDialog between card and button layouts. It flips the
 * shared isCardType flag on PlaybackHelper.platformParam, refreshes the dialog and scrolls back to
 * the current item. It then notifies the Flutter side when its API is set, and saves the new view
 * type through a config update request.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.nativevideo.entity.ViewType
import com.lorviro.nativevideo.modules.media.video.VideoActivity

class EpisodeCardToggleListener(private val dialog: VideoSelectionsDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        PlaybackHelper.platformParam?.let {
            // A null flag counts as card, so the first toggle from null sets it to false.
            it.isCardType = !(it.isCardType ?: true)
        }
        dialog.updateSwitchVisibility()

        val selectedGroupPosition = dialog.groupAdapter.selectedPosition
        if (selectedGroupPosition != RecyclerView.NO_POSITION) {
            val episodes = dialog.selectGroup(selectedGroupPosition)
            // indexOfFirst returns -1 when no guid equals currentGroupName, and that value is
            // passed on to scrollToPosition as is.
            val position = episodes.indexOfFirst { it.guid == dialog.currentGroupName }
            dialog.mBinding.recyclerViewSelection.scrollToPosition(position)
        } else {
            val position = dialog.currentEpisodes.indexOfFirst { it.guid == dialog.currentGroupName }
            dialog.mBinding.recyclerViewSelection.scrollToPosition(position)
        }
        if (VideoActivity.flutterApi != null) {
            val isCardType = PlaybackHelper.platformParam?.isCardType ?: true
            GlobalEventBus.instance.onGlobalEvent(
                GlobalEvent(
                    "update_episode_type", mapOf(
                        "layout" to isCardType
                    )
                )
            )
        }
        // Here a null flag, or a null platformParam, maps to the button view type.
        val isCardType = PlaybackHelper.platformParam?.isCardType == true
        val map = mapOf("view_type" to if (isCardType) ViewType.CARD.value else ViewType.BUTTON.value)
        val callback = ConfigSyncCallback(map)
        NetworkHelper.request(UpdateConfigRequest(1, null), ConfigUpdateSuccess(callback), ConfigUpdateFailure(callback, 1))
    }
}
