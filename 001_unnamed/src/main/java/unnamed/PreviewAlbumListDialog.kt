/*
 * Shows a dialog listing albums. On a compact screen the dialog fills the window and shows a back
 * button with side padding; otherwise it keeps its default size. isCompactMode is worked out again
 * from the current screen on each read, so the layout size methods and applyWindowLayout follow
 * the latest size and orientation. onInitViews sets up the list, and onBindListeners attaches
 * DismissClickAction to the back button.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.LayoutPreviewAlbumListDialogBinding

class PreviewAlbumListDialog(context: Context, private val albums: List<AlbumResult.Album>) :
    BaseAdaptPadDialog<LayoutPreviewAlbumListDialogBinding>(context) {
    /**
     * Compact mode fills the screen; otherwise the height is defaultHeight.
     */
    override fun getLayoutHeight() = if (isCompactMode) MATCH_PARENT else defaultHeight
    override fun getLayoutWidth() = if (isCompactMode) MATCH_PARENT else super.getLayoutWidth()

    // True when the smallest screen side is under 600dp and the screen is not in landscape
    private val isCompactMode: Boolean
        get() {
            val screenSize = ScreenUtils.getScreenSize(context)
            // Takes the smaller of the first two entries from getScreenSize; for example, 1080 and
            // 2400 give 1080.
            var smallestSide = screenSize[0]
            for (index in 0 until 2) {
                smallestSide = minOf(smallestSide, screenSize[index])
            }
            // Rounds pixels to the nearest dp: 1080 px at density 3.0 gives 360 + 0.5 = 360.5,
            // which truncates to 360. That is below 600, so the dialog is compact unless the
            // screen is in landscape.
            val smallestWidthDp = (smallestSide / context.resources.displayMetrics.density + 0.5F).toInt()
            return smallestWidthDp < 600 && !OrientationUtils.isLandscape(context)
        }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun onInitViews() {
        super.onInitViews()
        // The adapter is attached before the items are set. The click listener gets both the
        // adapter and this dialog.
        val adapter = AlbumListAdapter(AlbumListAdapter.AlbumDiffCallback())
        mBinding.mPreViewAlbumList.layoutManager = LinearLayoutManager(mBinding.mPreViewAlbumList.context)
        adapter.run {
            mBinding.mPreViewAlbumList.adapter = this
            setItems(albums)
            onItemClickListener = AlbumItemClickListener(this, this@PreviewAlbumListDialog)
        }
    }

    override fun onBindListeners() {
        ViewClickUtils.click(mBinding.tvBack, DismissClickAction(this))
    }

    override fun getDimAmount(): Float = 0.7F
    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.apply {
            // Reassigning attributes goes through Window.setAttributes, which sends the new height
            // to the window.
            attributes = attributes?.apply {
                height = getLayoutHeight()
            }
            SystemBarsStyler.styleStatusBarForTheme(
                this,
                6
            )
        }
        // The back button's visibility also chooses the padding below. Left and right padding is
        // 88dp only while the button shows and zero otherwise; top and bottom padding stay as they
        // are.
        mBinding.tvBack.isVisible = isCompactMode
        if (mBinding.tvBack.isVisible) {
            mBinding.root.setPadding(
                StringResources.dpToPx(88F),
                mBinding.root.paddingTop,
                StringResources.dpToPx(88F),
                mBinding.root.paddingBottom
            )
        } else {
            mBinding.root.setPadding(
                0,
                mBinding.root.paddingTop,
                0,
                mBinding.root.paddingBottom
            )
        }
    }

}
