/*
 * A vertical container that inflates layout_preview_album_list into itself and sets up its album
 * RecyclerView as a horizontal, left-to-right strip. The adapter compares items with
 * AlbumDiffCallback, so lists submitted to it update only the items that changed. Items are
 * separated by a right-side item decoration.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutPreviewAlbumListBinding
import unnamed.AlbumListAdapter
import unnamed.AlbumListAdapter.AlbumDiffCallback
import unnamed.DensityUtils
import unnamed.SpacingItemDecoration

class PreviewAlbumListLayout constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    var mAdapter: AlbumListAdapter? = null
    var mBinding: LayoutPreviewAlbumListBinding

    init {
        mBinding = LayoutPreviewAlbumListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_preview_album_list, this, true)
        )
        setOrientation(VERTICAL)
        val listAlbum = mBinding.mAlbumList
        listAlbum.setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))
        // The gap is 6 dp on each item's right edge, converted to pixels for the current screen
        // density.
        listAlbum.addItemDecoration(SpacingItemDecoration(right = DensityUtils.dp2px(context, 6f)))
        mAdapter =
            AlbumListAdapter(AlbumDiffCallback())
        listAlbum.setAdapter(mAdapter)
    }
}
