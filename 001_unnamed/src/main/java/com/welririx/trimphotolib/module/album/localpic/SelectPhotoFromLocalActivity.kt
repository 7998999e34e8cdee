/*
 * An activity that shows a single fragment slot, fl_fragment, moving from the album list to an
 * album's detail and then to a preview. Back closes the preview first, then the detail, and
 * finishes only from the list. The nullable fragment fields record which levels are open, and the
 * back callback depends on them. submitSelection gathers the picked pictures from every view-model
 * album, converts them to TrimMediaInfo and passes them to MediaSubmitter, aiming at the album
 * given in the launch intent. It then finishes with the count in the result.
 */
package com.welririx.trimphotolib.module.album.localpic

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.libstyle.R.anim
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivitySelectPhotoFromLocalBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import unnamed.AlbumDetailFragment
import unnamed.AlbumInfo
import unnamed.AlbumListFragment
import unnamed.BackPressedCallback
import unnamed.MediaSubmitter
import unnamed.PreviewFragment
import unnamed.SelectPhotoViewModel

class SelectPhotoFromLocalActivity :
    BaseNoTitleVmActivity<ActivitySelectPhotoFromLocalBinding, SelectPhotoViewModel>() {

    private lateinit var albumListFragment: AlbumListFragment
    /**
     * Non-null only while a detail is shown; back handling and popPreview test it.
     */
    private var albumDetailFragment: AlbumDetailFragment? = null
    private var previewFragment: PreviewFragment? = null

    @SuppressLint("CommitTransaction")
    fun showAlbumList() {
        albumListFragment = AlbumListFragment()
        supportFragmentManager.beginTransaction()
            .b(R.id.fl_fragment, albumListFragment)
            .h()
    }

    @SuppressLint("CommitTransaction")
    fun popAlbumDetail() {
        albumDetailFragment?.let {
            supportFragmentManager.beginTransaction()
                .s(anim.slide_fade_in_right, anim.slide_fade_out_right)
                .p(it)
                .h()
        }
        albumDetailFragment = null
    }

    @SuppressLint("CommitTransaction")
    fun popPreview() {
        previewFragment?.let {
            supportFragmentManager.beginTransaction()
                .s(anim.slide_fade_in_right, anim.slide_fade_out_right)
                .p(it)
                .h()
        }
        previewFragment = null
        // The detail refreshes after a preview closes, so changes made in the preview show in the
        // grid.
        albumDetailFragment?.refresh()
    }


    @SuppressLint("CommitTransaction")
    fun showAlbumDetail(albumInfo: AlbumInfo) {
        albumDetailFragment = AlbumDetailFragment(albumInfo)
        supportFragmentManager.beginTransaction()
            .s(anim.slide_fade_in_right, anim.slide_fade_out_right)
            .b(R.id.fl_fragment, albumDetailFragment!!)
            .h()
    }


    @SuppressLint("CommitTransaction")
    fun showPreview(album: AlbumInfo, index: Int) {
        previewFragment = PreviewFragment(album, index)
        supportFragmentManager.beginTransaction()
            .s(anim.slide_fade_in_right, anim.slide_fade_out_right)
            .b(R.id.fl_fragment, previewFragment!!)
            .h()
    }

    fun submitSelection() {
        val selectedPictures = mutableListOf<PictureInfo>()
        for (album in viewModel.albums) {
            // A select-all album contributes every picture, whatever each picture's own checked
            // flag says.
            if (album.isSelectAll()) {
                selectedPictures.addAll(album.pictures)
            } else {
                selectedPictures.addAll(album.pictures.filter { it.isChecked() })
            }
        }

        val trimMedias = mutableListOf<TrimMediaInfo>()
        for (picture in selectedPictures) {
            // Any type other than PHOTO is mapped to VIDEO.
            val type = if (picture.type() == com.welririx.trimphotolib.module.album.localpic.bean.PictureType.PHOTO) {
                com.welririx.libphoto.model.PictureType.PHOTO
            } else {
                com.welririx.libphoto.model.PictureType.VIDEO
            }

            val i = TrimMediaInfo(
                path = picture.path(),
                width = picture.width(),
                height = picture.height(),
                type = type,
                category = picture.category(),
                duration = picture.duration(),
                size = picture.size(),
                dateModified = picture.dateModified(),
                mimeType = picture.mimeType()
            )

            trimMedias.add(i)
        }

        viewModel.albumId.let {
            // An album_id of 0 or more sends the media to that album. Otherwise a null album name
            // submits with no id, no name and the flag set to true. A named album with a negative
            // id, e.g. -1, still passes that id and name with the flag false.
            if (it != null && it > -1) {
                MediaSubmitter.submit(
                    trimMedias,
                    viewModel.albumId,
                    viewModel.albumName,
                    false,
                    viewModel.folderPath
                )
            } else {
                if (viewModel.albumName == null) {
                    MediaSubmitter.submit(
                        trimMedias,
                        null,
                        null,
                        true,
                        viewModel.folderPath,
                    )
                } else {
                    MediaSubmitter.submit(
                        trimMedias,
                        viewModel.albumId,
                        viewModel.albumName,
                        false,
                        viewModel.folderPath
                    )
                }
            }
        }


        val intent = Intent()
        // The caller reads the number of submitted items from the "size" extra.
        intent.putExtra("size", trimMedias.size)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : BackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (previewFragment != null) {
                    popPreview()
                } else if (albumDetailFragment != null) {
                    popAlbumDetail()
                } else {
                    // Leaving from the album list also returns RESULT_OK, but without a "size"
                    // extra.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        showAlbumList()
        // With no album_id extra the value is -1, which sends submitSelection down the branch
        // keyed on album_name.
        viewModel.albumId = intent.getLongExtra("album_id", -1)
        viewModel.albumName = intent.getStringExtra("album_name")
        viewModel.folderPath = intent.getStringExtra("folder_path")
    }


}
