/*
 * Two-argument callback whose behavior depends on kind, casting both arguments to the types its
 * branch expects and returning Unit. Kind 0 drives motion-photo playback in
 * MotionPhotoPreviewPageFragment. Any other kind applies a new PickerState to the adapter of
 * SelectLocalPhotoActivity.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoAdapter
import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerState
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class StateUpdateFunction2(
    private val owner: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any> {
    override fun invoke(first: Any?, second: Any?): Any {
        return when (kind) {
            0 -> {
                val fragment = owner as MotionPhotoPreviewPageFragment
                val play = first as Boolean
                val stop = second as Function0<Unit>
                // stop reaches the delegate twice: directly, and inside PlaybackFinishCallback
                // together with the fragment.
                fragment.livePlaybackDelegate.setPlaying(
                    play,
                    PlaybackFinishCallback(fragment, stop),
                    stop
                )
                Unit
            }

            else -> {
                val activity = owner as SelectLocalPhotoActivity
                val state = first as PickerState
                val callback = second as Function0<Unit>
                val adapter = activity.adapter
                adapter.displayState = state
                val items = LocalPhotoAdapter.buildItems(state)
                // callback is passed as the completion lambda of submit rather than called right
                // after this line.
                adapter.differ.submit(items) {
                    callback()
                }
                Unit
            }
        }
    }
}
