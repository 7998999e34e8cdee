/*
 * Custom view that inflates layout_album_task_header into itself, then lays the children out
 * vertically. mBinding gives access to the inflated children and is set before any other code can
 * run.
 */
package com.welririx.trimphotolib.module.task.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutAlbumTaskHeaderBinding

class AlbumTaskHeader(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var mBinding: LayoutAlbumTaskHeaderBinding
    init {
        mBinding =
            LayoutAlbumTaskHeaderBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_album_task_header, this, true),
            )
        orientation = VERTICAL
    }
}
