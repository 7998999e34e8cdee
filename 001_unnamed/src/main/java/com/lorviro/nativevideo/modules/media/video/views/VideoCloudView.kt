/*
 * Shows a cloud-storage badge in the bottom bar. bindActivity builds a VideoCloudInfoDialog tied
 * to the activity with a CloudInfoListener, onEvent installs a debounced click handler, and
 * setCloudInfo stores the model and swaps the icon.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewVideoCloudInfoBinding
import com.lorviro.nativevideo.entity.CloudStorageInfoModel
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import unnamed.CloudInfoListener
import unnamed.VideoCloudClickListener
import unnamed.VideoCloudInfoDialog
import unnamed.setDebouncedClickListener

class VideoCloudView(context: Context, attrs: AttributeSet?) : VideoConstraintViewLifecycle(context, attrs) {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Inflating with this as the root attaches the layout, and bind then wraps the attached views.
     */
    private val mBinding: ViewVideoCloudInfoBinding = ViewVideoCloudInfoBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_video_cloud_info, this))
    var cloudDialog: VideoCloudInfoDialog? = null
    var cloudInfo: CloudStorageInfoModel? = null

    /**
     * Every call builds a new dialog and replaces any earlier one.
     */
    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        val dialog = VideoCloudInfoDialog(activity)
        dialog.bindActivity(activity)
        dialog.listener = CloudInfoListener(this)
        cloudDialog = dialog
    }

    override fun onEvent() {
        super.onEvent()
        setDebouncedClickListener(VideoCloudClickListener(this, 1))
    }

    /**
     * The JvmName avoids a JVM signature clash with the setter generated for the cloudInfo
     * property.
     */
    @JvmName("setCloudInfoFun")
    fun setCloudInfo(info: CloudStorageInfoModel) {
        // Each call replaces the stored model, and the icon follows info.cloudIconRes.
        cloudInfo = info
        mBinding.ivCloud.setImageResource(info.cloudIconRes)
    }
}
