/*
 * A small, centred, undimmed dialog on the video screen offering to restart playback from the
 * beginning. Its text is the tip sentence followed by one highlighted, bold, clickable phrase, and
 * tapping that phrase calls tipClickListener. show also starts autoDismissTimer; release cancels
 * the timer and drops callback.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ToastStartPlayTipBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity

class StartPlayTipDialog(
    context: VideoActivity
) : VideoDialog<ToastStartPlayTipBinding>(context) {

    val autoDismissTimer = DismissCountDownTimer(this)
    var tipClickListener : ResetPlaybackAction? = null

    /** The player screen's name for [tipClickListener]. */
    var onCall: ResetPlaybackAction?
        get() = tipClickListener
        set(value) { tipClickListener = value }

    override fun onInitView() {
        val normalStr = context.getString(R.string.start_from_scratch_tip)
        val highLightStr = context.getString(R.string.start_from_scratch)
        val content = "$normalStr $highLightStr"
        // The highlighted range starts after the tip and the joining space: with a 10-character
        // tip, the spans run from index 11 to the end.
        val spanStart = normalStr.length +1
        val builder = SpannableString(content).apply {
            val color = SkinCompatResources.getColor(context, R.color.color_FFE0E2EB)
            // All three spans cover the same range, so only the trailing phrase is coloured, bold
            // and clickable.
            setSpan(
                ForegroundColorSpan(color),
                spanStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                spanStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        tipClickListener?.invoke()
                    }

                    // The link paint is given the highlight colour and its underline is removed,
                    // so default link styling does not replace the colour span.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                },
                spanStart,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mBinding.tvTip.text = builder
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight hides
        // the tint drawn while the link is pressed.
        mBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTip.highlightColor = Color.TRANSPARENT
    }


    override fun show() {
        super.show()
        autoDismissTimer.start()
    }

    /**
     * Replaces the window attributes with a wrap-content, centred layout, then sets a transparent
     * background, the centre-to-top animation and zero dim, and requests a layout so these take
     * effect.
     */
    override fun applyWindowParams() {
        window?.apply {
            attributes = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(StyleR.style.DialogCenterToTopAnimation)
            setDimAmount(
                0f
            )
            decorView.requestLayout()
        }
    }

    /**
     * These getters return the same animation and dim values that applyWindowParams sets directly.
     */
    override fun getWindowAnimations(): Int {
        return StyleR.style.DialogCenterToTopAnimation
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    /** Run when the tip closes by itself, the timer having run out without a tap. */
    var callback: (() -> Unit)? = null

    /** The tip timed out: playback goes on from where it resumed. */
    fun programStartPlay() {
        callback?.invoke()
    }

    /**
     * After callback is cleared here, a later programStartPlay does nothing.
     */
    override fun release() {
        callback = null
        autoDismissTimer.cancel()
    }
}
