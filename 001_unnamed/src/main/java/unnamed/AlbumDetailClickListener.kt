package unnamed

import android.view.View
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class AlbumDetailClickListener(val fragment: BabyAlbumDetailFragment) : View.OnClickListener {
	override fun onClick(view: View) {
		// requireActivity throws when the fragment is detached. The cast assumes an
		// AlbumDetailActivity host.
		val activity = fragment.requireActivity() as AlbumDetailActivity
		val babyAlbum = fragment.viewModel
		val album = babyAlbum.album
		activity.openAlbumSetting(album, fragment.notOwner)
	}

}
