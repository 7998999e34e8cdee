package com.welririx.libphoto.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.welririx.libphoto.databinding.ViewKelinPhotoSelectorPhotoTargetViewBinding

/**
 * Where the selector's viewer shows one picture: a GIF view, the zoomable photo view and the progress bar of
 * view_kelin_photo_selector_photo_target_view.
 */
class PhotoTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val binding: ViewKelinPhotoSelectorPhotoTargetViewBinding =
        ViewKelinPhotoSelectorPhotoTargetViewBinding.inflate(LayoutInflater.from(context), this, true)
}
