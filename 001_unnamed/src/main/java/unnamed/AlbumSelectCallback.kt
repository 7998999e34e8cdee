package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult

/** Tells the user on the preview page how adding its photo to the picked album went. */
class AlbumSelectCallback(private val fragment: AbstractPreviewFragment<*, *>) : AlbumSelectListener {
    override fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?) {
        if (!fragment.isAdded) return
        val tip = when {
            result == null -> fragment.getString(R.string.album_not_exist)
            // Nothing added while the photo was already there: the repeat tip; else the count added.
            result.successCount == 0 && result.repeatCount != 0 -> fragment.getString(R.string.addAlbum_repeat)
            else -> fragment.getString(R.string.addAlbum_suss, result.successCount)
        }
        fragment.showTip(tip)
    }
}
