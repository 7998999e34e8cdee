package com.welririx.trimphotolib.module.album.views

import android.content.Context
import android.util.AttributeSet
import com.welririx.trimphotolib.module.album.view.AlbumBottomOperationView

/**
 * The album detail pages' bottom bar, as their layouts name it: the album module's bottom
 * operation view (share, download, add to album, remove, delete of the selected photos).
 */
class AlbumDetailOperationView(context: Context, attrs: AttributeSet?) : AlbumBottomOperationView(context, attrs)
