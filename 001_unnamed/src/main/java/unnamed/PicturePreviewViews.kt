/*
 * Looks up the preview fragment's views by id from the binding's root, and also exposes them as
 * extension properties. Nothing is cached: every getter searches the view tree on each call, and
 * the properties at the end call those getters, so they search it too. The non-null assertion
 * makes a layout that lacks an id throw NullPointerException on first access instead of returning
 * null.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentPicturePreviewBinding

/**
 * The same !! pattern holds for every getter here: the failure shows at the caller's access, not
 * when the binding is inflated.
 */
internal fun FragmentPicturePreviewBinding.getViewPager2(): ViewPager2 {
    return root.findViewById<ViewPager2>(R.id.viewPager2)!!
}

internal fun FragmentPicturePreviewBinding.getClTitle(): LinearLayout {
    return root.findViewById<LinearLayout>(R.id.clTitle)!!
}

internal fun FragmentPicturePreviewBinding.getIvCheck(): ImageView {
    return root.findViewById<ImageView>(R.id.ivCheck)!!
}

internal fun FragmentPicturePreviewBinding.getFlCheckContainer(): FrameLayout {
    return root.findViewById<FrameLayout>(R.id.flCheckContainer)!!
}

internal fun FragmentPicturePreviewBinding.getFlMotionContent(): FrameLayout {
    return root.findViewById<FrameLayout>(R.id.flMotionContent)!!
}

internal fun FragmentPicturePreviewBinding.getTvLocalUpload(): PressedTextView {
    return root.findViewById<PressedTextView>(R.id.tvLocalUpload)!!
}

internal fun FragmentPicturePreviewBinding.getTvActionPrimary(): PressedTextView {
    return root.findViewById<PressedTextView>(R.id.tvActionPrimary)!!
}

/** The same views under the names the preview fragment reads them by. */
internal val FragmentPicturePreviewBinding.viewPager: ViewPager2 get() = getViewPager2()
/**
 * Each property read repeats the search, so code that reads one view many times can keep it in a
 * local.
 */
internal val FragmentPicturePreviewBinding.topBar: LinearLayout get() = getClTitle()
internal val FragmentPicturePreviewBinding.checkImage: ImageView get() = getIvCheck()
internal val FragmentPicturePreviewBinding.checkContainer: FrameLayout get() = getFlCheckContainer()
internal val FragmentPicturePreviewBinding.previewContent: FrameLayout get() = getFlMotionContent()
internal val FragmentPicturePreviewBinding.uploadButton: PressedTextView get() = getTvLocalUpload()
internal val FragmentPicturePreviewBinding.actionButton: PressedTextView get() = getTvActionPrimary()
