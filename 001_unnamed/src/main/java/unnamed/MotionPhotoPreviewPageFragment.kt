/*
 * Shows one motion photo's still inside the preview host and plays the photo's video over it on a
 * long press. The arguments give the PictureInfo, and the parent fragment, as ZoomImageLoader,
 * takes the loaded still as a zoom image and hears of failures and removal. Page activation,
 * preparation and resume all request the still, but the stillLoaded flag lets only the first
 * request per view through. The video runs in a lazily made TrimVideoController whose view sits in
 * motionContentContainer; a touch that ends or a host pause stops it, and page deactivation or
 * view destruction releases it.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welririx.trimphotolib.databinding.FragmentPreviewMotionPhotoPageBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/**
 * The local picture preview's page for a motion photo: its still image, as the image page shows
 * one, with the live tag; a long press plays the photo's video over the still until the finger
 * lifts.
 */
class MotionPhotoPreviewPageFragment : ThemeAwareFragment<FragmentPreviewMotionPhotoPageBinding>(), PreviewPage {

    var pictureInfo: PictureInfo? = null
    var parentCallback: ZoomImageLoader? = null
    var livePhotoTagVisible = true
    /**
     * Reset in onDestroyView so a recreated view requests its still again.
     */
    private var stillLoaded = false
    /**
     * Made on the first long press and kept across presses; only releaseLive drops it.
     */
    private var liveController: TrimVideoController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pictureInfo = arguments?.getParcelable("picture_info")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // A parent that is not a ZoomImageLoader leaves this null, and every zoom call below is
        // then skipped.
        parentCallback = parentFragment as? ZoomImageLoader
        binding.mBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        pictureInfo?.pictureId?.let { id -> parentCallback?.showZoomImage(id, binding.giView) }
        binding.giView.setOnClickListener { parentCallback?.reset() }
        binding.giView.setOnLongClickListener {
            startLive()
            true
        }
        binding.giView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                stopLive()
            }
            // Returning false leaves the touch to the view, so click and long click still fire.
            false
        }
        updateLoadingIndicator()
    }

    override fun onPageActive() = loadStill()

    override fun preparePage() = loadStill()

    /**
     * Leaving the page drops the player altogether, while a host pause only stops the clip.
     */
    override fun onPageInactive() = releaseLive()

    override fun onHostPause() = stopLive()

    // PreviewPage's onResume and onPause are the fragment's own.
    override fun onResume() {
        super<ThemeAwareFragment>.onResume()
        loadStill()
    }

    override fun onPause() = super<ThemeAwareFragment>.onPause()

    /** The still loads once a view; later calls only refresh the indicators. */
    private fun loadStill() {
        val info = pictureInfo ?: return
        if (view == null || stillLoaded) return
        stillLoaded = true
        binding.giView.loadThumbnail(info.dynamicPhotoImagePath ?: info.filePath, glideListener)
    }

    val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // Results can arrive after the view is gone; returning false lets Glide update its
            // target as usual.
            if (view == null) return false
            binding.llLoading.isVisible = false
            binding.layoutLoadFailed.isVisible = true
            pictureInfo?.pictureId?.let { id -> parentCallback?.cancel(id) }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (view == null) return false
            binding.llLoading.isVisible = false
            pictureInfo?.pictureId?.let { id -> parentCallback?.loadImage(binding.giView, id) }
            return false
        }
    }

    /** Loading shows until the still is requested; the live tag shows while the video does not play. */
    fun updateLoadingIndicator() {
        if (view == null) return
        binding.llLoading.isVisible = !stillLoaded
        // A picture with no dynamicPhotoVideoPath never shows the tag, whatever the flag says.
        binding.livePhotoTag.isVisible = livePhotoTagVisible && pictureInfo?.dynamicPhotoVideoPath != null
    }

    private fun startLive() {
        val path = pictureInfo?.dynamicPhotoVideoPath ?: return
        if (view == null) return
        val controller = liveController ?: TrimVideoController(requireActivity()).also { liveController = it }
        val video = (controller.getOrCreatePlayer() as VideoPlayerHolder).video
        // The check keeps a video view that is still attached from being added a second time.
        if (video.parent == null) {
            binding.motionContentContainer.addView(
                video,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        binding.motionContentContainer.isVisible = true
        controller.lastPath = path
        controller.setPath(path)
        controller.resume()
        livePhotoTagVisible = false
        updateLoadingIndicator()
    }

    private fun stopLive() {
        val controller = liveController ?: return
        controller.release()
        if (view != null) binding.motionContentContainer.isVisible = false
        livePhotoTagVisible = true
        updateLoadingIndicator()
    }

    private fun releaseLive() {
        stopLive()
        // The video view is destroyed and detached, and the controller is cleared so the next
        // press makes a new one.
        liveController?.player?.video?.let { video ->
            video.onDestroyVideo()
            (video.parent as? ViewGroup)?.removeView(video)
        }
        liveController?.player = null
        liveController = null
    }

    override fun onDestroyView() {
        releaseLive()
        // The parent is told to drop this picture's id before the link to it is cleared.
        pictureInfo?.pictureId?.let { id -> parentCallback?.remove(id) }
        parentCallback = null
        stillLoaded = false
        super.onDestroyView()
    }
}
