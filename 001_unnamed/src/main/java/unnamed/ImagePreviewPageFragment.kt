/*
 * Shows one picture inside a preview pager and closes the activity when the picture or its
 * background is tapped. onCreate reads the PictureInfo from the arguments. initView then styles
 * the loading row and registers the picture id with the parent fragment when that parent is a
 * ZoomImageLoader. loadImage runs from onPageActive, preparePage and onResume. Paths with a known
 * prefix are loaded by MediaStore id through a posted task, while other paths go once each to a
 * posted ImageLoadRunnable. glideListener and showLoadFailure report results back, and
 * onDestroyView removes the host entry and drops the host and click references.
 */
package unnamed

import android.content.ContentUris
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentPreviewImagePageBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

class ImagePreviewPageFragment : ThemeAwareFragment<FragmentPreviewImagePageBinding>(), PreviewPage,
    View.OnClickListener {

    var pictureInfo: PictureInfo? = null
    var host: ZoomImageLoader? = null
    var clickHandler: (() -> Unit)? = null
    /**
     * Holds the last path handed to ImageLoadRunnable, so the same path is not queued again when
     * the page reactivates.
     */
    val sourceTracker = StringHolder()

    override fun setBottomInset(inset: Int) {}

    override fun onPageActive() {
        loadImage()
    }

    override fun onHostPause() {}

    override fun onPageInactive() {}

    override fun initView(bundle: Bundle?) {
        host = parentFragment as? ZoomImageLoader
        // Both the background and the image view send clicks to onClick, so any tap on the page
        // finishes the hosting activity.
        clickHandler = { requireActivity().finish() }
        binding.apply {
            mBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.black))
            tvLoading.setTextColor(ContextCompat.getColor(requireContext(), PicPreviewResources.defaultTextColor))
            progressLoading.indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), PicPreviewResources.primaryTextColor)
            )
            // The zoom host is told about the picture only when both pictureInfo and its pictureId
            // are non-null.
            pictureInfo?.pictureId?.let { id ->
                host?.showZoomImage(id, giView)
            }
        }
        binding.mBackground.setOnClickListener(this)
        binding.giView.setOnClickListener(this)
    }

    override fun preparePage() {
        loadImage()
    }

    override fun setBarsVisible(visible: Boolean) {}

    override fun onHostResume() {}

    /**
     * Called from onPageActive, preparePage and onResume; the path check stops repeated Glide
     * loads.
     */
    fun loadImage() {
        val info = pictureInfo ?: return
        val path = info.filePath
        when {
            // 命中前缀时按 MediaStore id 加载缩略图
            PathPrefixes.prefixes.any { path.startsWith(it, ignoreCase = true) } -> {
                // A null pictureId on a prefixed path throws here rather than falling through to
                // the failure path.
                val pictureId = info.pictureId!!
                // An id such as "42" becomes EXTERNAL_CONTENT_URI with 42 appended, while a
                // non-numeric id gives null and takes the failure branch below.
                val uri = pictureId.toLongOrNull()?.let {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        it
                    )
                }
                if (uri == null) {
                    showLoadFailure("invalid_media_store_id")
                    return
                }
                logEvent("preview_raw_thumbnail_load_start", "uri=$uri")
                // This branch never updates sourceTracker, so every call posts a new thumbnail
                // task.
                binding.giView.post(PreviewImageTask(this, uri, info, 1))
            }
            // 同一路径只通过 Glide 加载一次
            sourceTracker.value != path -> {
                // Recorded before the load finishes, so a later failure is not retried for the
                // same path by this method.
                sourceTracker.value = path
                logEvent("preview_image_load_start", "source=glide")
                binding.giView.post(ImageLoadRunnable(this, path))
            }
            else -> {
                // The path was already requested, so only the loading row is hidden.
                binding.llLoading.visibility = View.GONE
                logEvent("preview_image_load_skipped", null)
            }
        }
    }

    val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.llLoading.visibility = View.GONE
            pictureInfo?.pictureId?.let { id -> host?.cancel(id) }
            // Uses the first root cause's message, then the exception's own message, then
            // "unknown".
            val rootCause = e?.rootCauses?.firstOrNull()?.message ?: e?.message ?: "unknown"
            logEvent("preview_image_load_failed", "error=$rootCause")
            // Returning false leaves Glide to carry out its normal failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.llLoading.visibility = View.GONE
            logEvent("preview_image_load_success", "dataSource=$dataSource")
            pictureInfo?.pictureId?.let {
                // The preview step is posted only when the picture has an id, and it runs after
                // the drawable is delivered.
                binding.giView.post(PreviewRunnable(1, this@ImagePreviewPageFragment, it))
            }
            return false
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pictureInfo = arguments?.getParcelable("picture_info")
    }

    fun logEvent(event: String, extra: String?) {
        // Nothing is logged without pictureInfo; when extra is non-null it is appended after a
        // comma.
        val info = pictureInfo ?: return
        val pictureId = info.pictureId
        val path = info.filePath
        var msg = "$event, pictureId=$pictureId, path=$path"
        extra?.let { msg += ", $it" }
        TrimLogger.getInstance().log("LocalPhotoPreviewDiag", msg)
    }

    override fun onClick(view: View?) {
        clickHandler?.invoke()
    }

    override fun onDestroyView() {
        pictureInfo?.pictureId?.let { id ->
            host?.remove(id)
        }
        // These are cleared so that a destroyed view cannot finish the activity or reach the host.
        clickHandler = null
        host = null
        super.onDestroyView()
    }

    override fun onResume() {
        super<ThemeAwareFragment>.onResume()
        loadImage()
    }

    // PreviewPage's onPause is the fragment's own.
    override fun onPause() = super<ThemeAwareFragment>.onPause()

    /**
     * Shows the fail icon in place of the image and cancels the host entry, so the zoom host stops
     * waiting for this picture.
     */
    fun showLoadFailure(errorMessage: String) {
        binding.apply {
            llLoading.visibility = View.GONE
            giView.setImageResource(R.drawable.icon_load_fail)
        }
        pictureInfo?.pictureId?.let { id ->
            host?.cancel(id)
        }
        logEvent("preview_raw_thumbnail_load_failed", "error=$errorMessage")
    }
}
