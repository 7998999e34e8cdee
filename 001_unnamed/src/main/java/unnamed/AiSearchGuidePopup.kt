/*
 * Shows a dimmed guide over the screen that points at an anchor view: a dot at the anchor's bottom
 * centre, a vertical dashed line below it, and a content card under the line. The guide is first
 * built when the dialog attaches, in a post on the anchor. It is rebuilt whenever the root's
 * bounds change. Every build converts the screen positions of the anchor and the root into margins
 * inside the root. Every dismissal stores a user-scoped flag in AlbumPrefs.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.DialogAlbumInitGuideBinding
import com.welririx.trimphotolib.views.DashedLineView
import com.welririx.trimphotolib.views.GuideContentView

class AiSearchGuidePopup(
    context: Context,
    private val anchorView: LinearLayout
) : BaseBindingDialog2<DialogAlbumInitGuideBinding>(context) {

    override fun getDimAmount(): Float = 0.7f

    override fun dismiss() {
        super.dismiss()
        // The flag is written after every dismissal, including the one from the card's callback,
        // under a key made per user by UserSession.userScopedKey.
        AlbumPrefs.getInstance().put(true, UserSession.userScopedKey("has_show_ai_search_guide"))
    }

    /**
     * A relayout that moves or resizes the root rebuilds the guide; the rebuild is posted so it runs
     * after the layout pass, when positions are final.
     */
    private val layoutListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                mBinding.root.post { showGuideViews() }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBinding.root.addOnLayoutChangeListener(layoutListener)
        // Posting to the anchor makes the first build run after the anchor has been laid out;
        // before that its width and height are still 0.
        anchorView.post { showGuideViews() }
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before detaching, so a dismissed dialog no longer queues
        // rebuilds when its root is laid out again.
        mBinding.root.removeOnLayoutChangeListener(layoutListener)
        super.onDetachedFromWindow()
    }

    fun showGuideViews() {
        // Each build starts from an empty root, so repeated rebuilds do not stack extra dots,
        // lines or cards.
        mBinding.root.removeAllViews()

        val anchorLocation = IntArray(2)
        val rootLocation = IntArray(2)

        anchorView.getLocationOnScreen(anchorLocation)
        mBinding.root.getLocationOnScreen(rootLocation)

        val ax = anchorLocation[0]
        val ay = anchorLocation[1]
        val aw = anchorView.width
        val ah = anchorView.height

        val rootX = rootLocation[0]
        val rootY = rootLocation[1]

        // centerX is the anchor's horizontal centre and centerY its bottom edge, both relative to
        // the root: anchor at screen (100, 300), size 200x50, root at (0, 24) gives centerX 200
        // and centerY 326.
        val centerX = ax - rootX + aw / 2
        val centerY = ay - rootY + ah

        val point = AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_guide_point)
        }
        mBinding.root.addView(
            point,
            FrameLayout.LayoutParams(12f.dp, 12f.dp).apply {
                topMargin = centerY
                // Subtracting half of the 12dp width centres the dot on centerX; its top sits on
                // the anchor's bottom edge.
                leftMargin = centerX - 12f.dp / 2
                gravity = Gravity.TOP
            }
        )

        val lineLen = 76f.dp
        val line = DashedLineView(context, 12)
        mBinding.root.addView(
            line,
            FrameLayout.LayoutParams(1f.dp, lineLen).apply {
                // The line starts at the same top as the dot and runs lineLen downward.
                topMargin = centerY
                leftMargin = centerX - 1f.dp / 2
                gravity = Gravity.TOP
            }
        )

        val cardWidth = 281f.dp
        val card = GuideContentView.create(
            context,
            context.getString(R.string.guide_ai_search_title),
            context.getString(R.string.guide_ai_search_desc)
        ) {
            // The card's action closes the dialog, which also records the flag in dismiss.
            dismiss()
        }
        mBinding.root.addView(
            card,
            FrameLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The card's top is where the dashed line ends, and it is centred on centerX by
                // subtracting half of cardWidth.
                topMargin = centerY + lineLen
                leftMargin = centerX - cardWidth / 2
                gravity = Gravity.TOP
            }
        )
    }
}
