/*
 * Callback whose mode picks the action: mode 0 passes the target and argument to
 * DeviceConnector.l, and any other mode treats the argument as a tapped gallery item and opens a
 * preview over the local photo picker. The tapped display position is mapped through the
 * activity's display state to a source index and back. A preview session is then stored, and a
 * PicturePreviewFragment is added to the preview host.
 */
package unnamed

import android.os.Bundle
import com.signify.hue.flutterreactiveble.ble.DeviceConnector
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.newpicker.GalleryItem
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class ActionFunction(val target: Any, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> DeviceConnector.l(target as BleConnectionSource, p1 as BleConnectionUpdate)
        else -> {
            (target as SelectLocalPhotoActivity).run {
                val media = p1 as GalleryItem.Media
                // A missing album, an already open preview or a missing display state ends the
                // call with Unit and opens nothing. The previewFragment check keeps a repeated tap
                // from stacking fragments.
                val currentAlbum = getCurrentAlbum() ?: return@run
                val displayPosition = media.pictureIndex
                if (previewFragment != null) return@run
                val activeState = displayState ?: return@run
                val actualIndex = activeState.displayToSourceIndex.getOrNull(displayPosition) ?: -1
                val pictures = activeState.pictures
                val sourceToDisplayIndex = activeState.sourceToDisplayIndex
                // Round trip through the table: with displayToSourceIndex [4, 7, 9] and
                // pictureIndex 1, actualIndex is 7 and indexOf gives 1. An out-of-range position
                // yields -1, and unless the table holds -1 the preview starts at 0.
                val mappedDisplayIndex = activeState.displayToSourceIndex
                    .indexOf(actualIndex).takeIf { it >= 0 } ?: 0
                previewState = LocalPhotoPreviewSession(
                    pictures = pictures,
                    displayToSourceIndex = activeState.displayToSourceIndex,
                    sourceToDisplayIndex = sourceToDisplayIndex,
                    initialDisplayIndex = mappedDisplayIndex,
                    albumSource = AlbumSource.LOCAL_ALBUM,
                    albumPath = activeState.albumPath,
                    filter = activeState.filter,
                )
                PicturePreviewFragment().also { fragment ->
                    fragment.arguments = Bundle().apply {
                        putString("album_path", currentAlbum.path)
                        putInt("init_index", mappedDisplayIndex)
                    }
                    // previewFragment is set before commit, which the fragment manager runs later,
                    // so the guard above already sees the fragment on a quick second tap.
                    previewFragment = fragment
                    focusedIndex = mappedDisplayIndex
                    resetPreviewLayout()
                    fragment.transitionView = sourceViewAt(mappedDisplayIndex)
                    supportFragmentManager.beginTransaction().run {
                        add(R.id.flPreviewHost, fragment)
                        this
                    }.commit()
                }
                Unit
            }
        }
    }

}
