package unnamed

import android.view.View
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/**
 * The "album conditions" entry of an album detail page: opens the album's settings, in their
 * only-setting form for a user who does not own the album.
 */
class SettingConditionClickListener(private val fragment: BaseAlbumDetailFragment<*, *>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity() as AlbumDetailActivity
        activity.openAlbumSetting(fragment.viewModel.album, fragment.notOwner)
    }
}
