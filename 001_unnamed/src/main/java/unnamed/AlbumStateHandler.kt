package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/** Hands the album detail page to its [ViewModelBinder] as the context of a local delete (kind 0). */
class AlbumStateHandler(private val activity: AlbumDetailActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = activity
}
