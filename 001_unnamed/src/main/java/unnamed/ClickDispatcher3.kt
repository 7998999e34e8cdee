/*
 * Routes a click by type: type 0 opens a time-zone picker seeded with the dialog's current zone,
 * and dismissal goes to TimeZoneDismissListener. Any other type acts on the video page's player
 * according to its play state: it starts a setup, releases, ignores or resumes.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Type 0 expects a ModifyPhotoDateEntryDialog target, and any other type expects a
 * PicturePreviewVideoPageFragment. A mismatched target throws ClassCastException.
 */
class ClickDispatcher3(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val dialog = target as ModifyPhotoDateEntryDialog
                val selectedTimeZone = dialog.selectedTimeZone
                val picker = TimeZoneListDialog(dialog.context)
                picker.selectedItem = selectedTimeZone
                picker.setOnDismissListener(
                    TimeZoneDismissListener(
                        dialog,
                        picker
                    )
                )
                picker.show()
            }

            else -> {
                val fragment = target as PicturePreviewVideoPageFragment
                // The state is null both when there is no controller and when the controller
                // reports none, and either case starts a new player setup.
                when (fragment.playerController?.playState) {
                    null -> {
                        if (fragment.view == null) return
                        // The view check comes first because viewLifecycleOwner throws when the
                        // fragment has no view. The flag stops a second setup launching while one
                        // is pending.
                        if (fragment.tickerRunning) return

                        fragment.tickerRunning = true
                        // The id is pre-incremented, so a sessionId of 4 becomes 5, and 5 is
                        // handed to this setup.
                        val id = ++fragment.sessionId

                        // Running in the view lifecycle scope cancels the setup when the
                        // fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            PlayerSetupCoroutine(fragment, id).setup()
                        }
                    }

                    PlaybackState.Playing -> {
                        fragment.playerController?.release()
                    }

                    PlaybackState.Buffering -> {}

                    else -> {
                        fragment.playerController?.resume()
                    }
                }
            }
        }
    }
}
