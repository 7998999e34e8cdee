/*
 * Routes a choice made in the add-photo dialog for one album: "local_pic" asks for storage
 * permission and, once it is granted, runs AlbumPickerHandler for the album, while "remote_pic"
 * stores the album as selectedAlbum and opens SelectPhotoFromGalleryActivity through editLauncher
 * with the album's id and name.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity

fun AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>.initAddPhotoDialogActionRequest(
    name: String, album: AlbumResult.Album,
) {
    // Names other than these two fall through and do nothing.
    when (name) {
        "local_pic" -> {
            StoragePermissionHelper.requestPermission(
                requireContext(),
                onGranted = { AlbumPickerHandler(this, album).invoke(Unit) },
            )
        }

        "remote_pic" -> {
            this.selectedAlbum = album
            editLauncher.launch(Intent(requireContext(), SelectPhotoFromGalleryActivity::class.java).apply {
                putExtra("album_id", album.albumId)
                putExtra("album_name", album.albumName)
            })
        }

    }
}
