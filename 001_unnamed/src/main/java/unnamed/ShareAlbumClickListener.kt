package unnamed

import android.app.Activity
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.toAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/** The "watch" action of the shared-album tip ([kind] 0): opens the shared album's page. */
class ShareAlbumClickListener(
    private val activity: Activity,
    private val model: AlbumShareModel?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        model?.let { AlbumDetailActivity.start(activity, it.toAlbum(), null) }
    }
}
