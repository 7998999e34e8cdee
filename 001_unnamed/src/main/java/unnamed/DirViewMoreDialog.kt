/*
 * Shows a dialog for one photo directory with its name, photo count and up to four cover
 * thumbnails. onInitViews picks the cover list, clears the four image views, sets the flow helper
 * for the cover count and loads one thumbnail per cover, or shows one empty-directory icon. The
 * action rows pass a DirAction to actionCallback and then dismiss the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.R.plurals
import com.welririx.trimphotolib.bean.DirCoverResult
import com.welririx.trimphotolib.databinding.LayoutDirViewMoreDialogBinding
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView

class DirViewMoreDialog(
    context: Context,
    private val covers: List<DirCoverResult.CoverResult.Cover>?,
    private val fallbackCovers: List<DirCoverResult.CoverResult.Cover>?,
    private val mDirName: String,
    private val photoCount: Int,
    private val showEditActions: Boolean
) : BaseAdaptPadDialog<LayoutDirViewMoreDialogBinding>(context),
    View.OnClickListener {

    /**
     * Receives the chosen action just before dismiss; when null, the action rows only dismiss.
     */
    var actionCallback: MoreDialogCallback? = null
    private val imageViews = ArrayList<SkinPlaceHolderImageView>()
    /**
     * Set in onInitViews to the pixel size of 40dp and used as the load width and height of every
     * thumbnail.
     */
    private var imageSize = 0

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        imageSize = DensityUtils.dpToPx(context, 40f)
        // Every direct child of the root gets this listener, but onClick acts only on the action
        // rows and the close button.
        mBinding.root.children.forEach {
            it.setOnClickListener(this)
        }
        mBinding.tvClose.setOnClickListener(this)

        mBinding.tvDirName.text = mDirName
        mBinding.tvPicCount.text = StringResources.getQuantityString(
            plurals.album_desc,
            photoCount,
            photoCount
        )

        // The cover at index i is shown in imageViews[i].
        imageViews.add(mBinding.image1)
        imageViews.add(mBinding.image2)
        imageViews.add(mBinding.image3)
        imageViews.add(mBinding.image4)
        // Primary covers are used when non-empty, then fallback covers, else an empty list, which
        // leads to the empty-directory icon.
        val cl: List<DirCoverResult.CoverResult.Cover> = if (!covers.isNullOrEmpty()) {
            covers.orEmpty()
        } else if (!fallbackCovers.isNullOrEmpty()) {
            fallbackCovers.orEmpty()
        } else {
            arrayListOf()
        }

        // Each view is cleared and hidden first, so views beyond the cover count stay blank.
        imageViews.forEach {
            it.background = null
            it.setImageDrawable(null)
            it.visibility = View.GONE
        }

        // A single cover with id 0 is treated as no cover
        val coverList = if (cl.size == 1 && cl[0].id == 0) {
            arrayListOf()
        } else {
            cl
        }
        if (!coverList.isEmpty()) {
            // Thumbnail size code: three or four covers use "xs", one or two use "s".
            val size = if (coverList.size > 2) {
                "xs"
            } else {
                "s"
            }
            // One cover wraps at one element per row; two to four wrap at two per row, so four
            // form a two-by-two grid.
            when (coverList.size) {
                1 -> {
                    mBinding.flow.apply {
                        setHorizontalStyle(2)
                        setVerticalStyle(2)
                        setMaxElementsWrap(1)
                    }

                }

                2 -> {
                    mBinding.flow.apply {
                        setHorizontalStyle(0)
                        setMaxElementsWrap(2)
                    }
                }

                3 -> {
                    mBinding.flow.apply {
                        setHorizontalStyle(0)
                        setMaxElementsWrap(2)
                    }
                    (imageViews[2].layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = 0
                        height = 0
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = imageViews[0].id
                        endToStart = ConstraintLayout.LayoutParams.UNSET
                        imageViews[2].layoutParams = this
                    }

                }

                4 -> {
                    mBinding.flow.apply {
                        setHorizontalStyle(0)
                        setMaxElementsWrap(2)
                    }
                }
            }
            // Each cover's view is shown and loads a thumbnail built from its uuid, id and size
            // code, with the container colour as placeholder and error image.
            coverList.forEachIndexed { index, cover ->
                imageViews[index].visibility = View.VISIBLE
                imageViews[index].requestLayout()
                imageViews[index].loadImage(
                    ImageUrlUtils.posterThumbUrl(
                        cover.uuid,
                        cover.id.toString(),
                        size
                    ),
                    placeholderResId = color.fn_bg_container,
                    errorResId = color.fn_bg_container,
                    width = imageSize,
                    height = imageSize
                )
            }
        } else {
            // No covers: one element per row, and only the first view is shown, with the
            // empty-directory drawable as its skinned background.
            mBinding.flow.apply {
                setHorizontalStyle(2)
                setVerticalStyle(2)
                setMaxElementsWrap(1)
            }
            imageViews[0].requestLayout()
            imageViews[0].apply {
                visibility = View.VISIBLE
            }.let { SkinViewUtils.setBackgroundSkin(drawable.icon_dir_view_empty, it) }
        }
    }

    override fun getRootView(): View = mBinding.root

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let {
            SystemBarsStyler.styleStatusBarForTheme(it, 6)
        }
        // Copy, move and delete rows are visible only when showEditActions is true.
        if (showEditActions) {
            mBinding.llCopyTo.visibility = View.VISIBLE
            mBinding.llMoveTo.visibility = View.VISIBLE
            mBinding.llDelete.visibility = View.VISIBLE
        } else {
            mBinding.llCopyTo.visibility = View.GONE
            mBinding.llMoveTo.visibility = View.GONE
            mBinding.llDelete.visibility = View.GONE
        }
    }

    /**
     * Close only dismisses, and any other clicked view does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            mBinding.llRename -> {
                actionCallback?.invoke(DirAction.Rename)
                dismiss()
            }

            mBinding.llChangeDirPoster -> {
                actionCallback?.invoke(DirAction.ChangePoster)
                dismiss()
            }

            mBinding.llMoveTo -> {
                actionCallback?.invoke(DirAction.MoveTo)
                dismiss()
            }

            mBinding.llCopyTo -> {
                actionCallback?.invoke(DirAction.CopyTo)
                dismiss()
            }

            mBinding.llDelete -> {
                actionCallback?.invoke(DirAction.Delete)
                dismiss()
            }

            mBinding.tvClose -> {
                dismiss()
            }
        }
    }
}
