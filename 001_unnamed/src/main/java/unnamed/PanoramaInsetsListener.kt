/*
 * Serves two roles for the object it wraps. As an insets listener it treats the object as a
 * PanoramaImageActivity and moves the title bar and gyroscope switch clear of system bars and
 * display cutouts. As a message handler it treats the object as an AndroidVideoPlayerApi and hands
 * each message and reply to AndroidVideoPlayerApi.f. A target of the wrong type fails with
 * ClassCastException at the cast.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

import com.welririx.trimphotolib.databinding.ActivityPanoramaImageBinding
import com.welririx.trimphotolib.module.panorama.PanoramaImageActivity

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PanoramaInsetsListener(
    private val activity: Any,
) : BasicMessageChannel.MessageHandler<Any?>, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val panorama = activity as PanoramaImageActivity
        val w = PanoramaImageActivity.DEFAULT_FLAG
        val sy = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val sy1 = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // Each edge takes the larger of the system-bar and cutout insets, e.g. a top bar inset of
        // 24 and a cutout top of 32 give 32.
        val top = maxOf(sy.top, sy1.top)
        val right = maxOf(sy.right, sy1.right)
        val bottom = maxOf(sy.bottom, sy1.bottom)
        val binding = panorama.binding as ActivityPanoramaImageBinding
        val params = binding.titleBar.layoutParams as FrameLayout.LayoutParams
        // Height and top padding start from the activity's base values on every pass, so repeated
        // inset dispatches replace the offset rather than adding to it.
        params.height = panorama.titleBarHeight + top
        binding.titleBar.layoutParams = params
        binding.titleBar.setPadding(
            panorama.titleBarPaddingLeft,
            panorama.titleBarPaddingTop + top,
            panorama.titleBarPaddingRight,
            panorama.titleBarPaddingBottom
        )
        // The switch moves away from the right and bottom edges only.
        val params1 = binding.tvGyroscopeSwitch.layoutParams as FrameLayout.LayoutParams
        params1.rightMargin = panorama.switchRightMargin + right
        params1.bottomMargin = panorama.switchBottomMargin + bottom
        binding.tvGyroscopeSwitch.layoutParams = params1
        // Returns the insets unchanged rather than consuming them.
        return insets
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        AndroidVideoPlayerApi.f(activity as AndroidVideoPlayerApi, message, reply)
    }
}
