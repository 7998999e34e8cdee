/*
 * On click, opens the settings of the album shown in the detail fragment through its host
 * activity, passing the fragment's notOwner flag.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class NormalAlbumSettingClickListener(val albumDetailFragment: NormalAlbumDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws unless the host is an AlbumDetailActivity.
        val activity = albumDetailFragment.requireActivity() as AlbumDetailActivity
        // The view model is read at click time, so the album passed is the one loaded then.
        val obj = albumDetailFragment.viewModel
        activity.openAlbumSetting(obj.album, albumDetailFragment.notOwner)
    }
}
