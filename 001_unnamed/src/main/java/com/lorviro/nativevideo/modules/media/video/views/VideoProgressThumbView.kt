/*
 * While the seek bar is dragged, this view shows the time under the cursor and a thumbnail for
 * that second. Each drag update sets the text; while dragging it also builds a sprite-sheet path,
 * taken from a local directory or else from a server hash directory. The correct strip is selected
 * through a crop, and the image is loaded with Glide on the application context. A ready image
 * goes through ThumbnailUpdateCoroutine and is then set on the image view. After more than three
 * failed loads, the local directory is dropped when a server directory exists, so later paths use
 * the server.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewVideoProgressThumbBinding
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.coroutines.launch

import unnamed.CropTransformation
import unnamed.DensityUtil
import unnamed.GlideImageLoader
import unnamed.ImageLoadOptions
import unnamed.NetworkConfig
import unnamed.formatDuration
import unnamed.imageSource

/**
 * 视频进度缩略图视图
 */
class VideoProgressThumbView(
    context: Context,
    attrs: AttributeSet?
) : VideoConstraintViewLifecycle(context, attrs),
    LifecycleOwner {


    private val binding = ViewVideoProgressThumbBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Set only when a path was actually built, so the 100 ms throttle counts from the last real
     * load.
     */
    var lastLoadTime = 0L

    /**
     * Counts failed loads across drags; the code here only ever increments it.
     */
    @JvmField
    var loadFailCount = 0

    @JvmField
    var visible = false

    companion object {
        /** The binding, as the thumbnail's update coroutine reads it. */
        @JvmStatic
        fun getMBinding(view: VideoProgressThumbView) = view.binding
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        if (videoState is PlayerState.SeekDragProcessChangedState) {
            // Position and duration are in milliseconds here, so both are divided by 1000 for
            // formatDuration.
            val position = videoState.position
            visible = videoState.isDragging

            // 更新当前进度和时长
            binding.progressThumbPosition.text = formatDuration(position / 1000)
            binding.progressThumbDuration.text =
                " / ${formatDuration(videoState.duration / 1000)}"

            if (visible) {
                // With a local thumbnail directory every update loads; otherwise loads run at most
                // once per 100 ms.
                if (dataController.thumbDirPath.isNullOrEmpty().not() ||
                    System.currentTimeMillis() - lastLoadTime > 100
                ) {

                    // 视频为第1秒到第duration秒
                    val videoIndex = ceil((position / 1000F)).toInt()
                    val duration = dataController.getDuration()
                    // getDuration is compared in seconds; out-of-range seconds produce an empty
                    // path.
                    val path = if (videoIndex.toLong() in 1L..duration) {
                        val mod = videoIndex % 120
                        val dir = videoIndex / 120
                        // Each sheet covers 120 seconds: seconds 1–120 map to sheet 0 (120 gives
                        // mod 0, dir 1 → 0) and 121 maps to sheet 1.
                        val dirIndex = max(0, if (mod == 0) dir - 1 else dir)
                        if (dataController.thumbDirPath.isNullOrEmpty().not()) {
                            "${dataController.thumbDirPath}/$dirIndex.webp"
                        } else if (dataController.mediaStreamInfo?.fileStream
                                ?.progressThumbHashDir.isNullOrEmpty().not()
                        ) {
                            "${NetworkConfig.baseUrl}/v/api/v1/sys/progressThumb/${
                                dataController.mediaStreamInfo?.fileStream
                                    ?.progressThumbHashDir
                            }/$dirIndex.webp"
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }

                    // An empty path skips loading and leaves lastLoadTime unchanged.
                    if (path.isNotEmpty()) {
                        lastLoadTime = System.currentTimeMillis()
                        val realIndex = videoIndex
                        // The second within its sheet is kept in 1..120; second 240 gives 0, which
                        // becomes 120.
                        var trueIndex = realIndex % 120
                        if (trueIndex <= 0) {
                            trueIndex += 120
                        }

                        // Each strip holds 4 seconds, giving offsets 0..29: seconds 1–4 → 0, 5–8 →
                        // 1, 120 → 29.
                        var offset = trueIndex / 4

                        if ((trueIndex % 4 == 0)) {
                            offset -= 1
                        }

                        // 图片尺寸178x100
                        val imageSize = intArrayOf(
                            DensityUtil.dp2px(context, 178f),
                            DensityUtil.dp2px(context, 100f)
                        )

                        val listener = object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide continue its normal failure handling.
                                loadFailCount++
                                if (loadFailCount > 3) {
                                    if (dataController.mediaStreamInfo?.fileStream
                                            ?.progressThumbHashDir.isNullOrEmpty().not()
                                    ) {
                                        // Clearing the local path makes later updates build server
                                        // URLs and also brings back the 100 ms throttle.
                                        dataController.thumbDirPath = null
                                    }
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Because the request uses submit(), the drawable is shown only
                                // through this coroutine, which runs in the view's lifecycle
                                // scope.
                                lifecycleScope.launch {
                                    ThumbnailUpdateCoroutine(this@VideoProgressThumbView, resource, null).invoke(this, null)
                                    binding.progressThumbImage.setImageDrawable(resource)
                                    binding.progressThumbImage.requestLayout()
                                    binding.progressThumbImage.invalidate()
                                }
                                return false
                            }
                        }

                        // 裁剪参数
                        val options: ImageLoadOptions =
                            ImageLoadOptions.Builder()
                            .width(0)
                            .imageSize(imageSize)
                            .height(R.drawable.video_cover_placeholder)
                            .extras(null)
                            .apply {
                                // 只有当需要裁剪时才设置转换
                                if ((offset / 30f > 0f && offset / 30f < 1f) ||
                                    ((offset + 1) / 30f > 0f && (offset + 1) / 30f < 1f)
                                ) {
                                    // Every offset from 0 to 29 meets this test, so every load is
                                    // cropped; offset 2, for example, passes 2/30 ≈ 0.067 and 3/30
                                    // = 0.1.
                                    transformation(
                                        CropTransformation(
                                            offset / 30f,
                                            (offset + 1) / 30f
                                        )
                                    )
                                }
                            }
                            .build() // 调用build()方法生成

                        // 加载图片，添加监听器和选项
                        val appContext = NetworkConfig.getApplication()
                        val source = imageSource(path)
                        // Loads only while the application context is alive; using that context
                        // keeps the request from being tied to this view.
                        if (GlideImageLoader.isContextAlive(appContext)) {
                            val builder: RequestBuilder<Drawable> =
                                Glide.with(appContext).load(GlideImageLoader.resolveGlideModel(source, options))
                                    .listener(listener)
                            GlideImageLoader.applyOptions(builder, options)
                            // The request asks for 178×100 dp in pixels, for example 534×300 at
                            // density 3.
                            builder.submit(imageSize[0], imageSize[1])
                        }

                    }
                }
            } else {
                // Once dragging ends the view is hidden; this method never makes it visible again.
                visibility = GONE
            }
        }
    }
}
