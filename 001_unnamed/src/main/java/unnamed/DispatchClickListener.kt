/*
 * One listener class serves two screens, chosen by type. owner and target are cast to the classes
 * each branch expects, so a mismatched pairing fails with ClassCastException only when the view is
 * clicked.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.welririx.libphoto.PhotoSelectorActivity
import com.welririx.libphoto.R
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView

/** Type 0 opens the video of a photo item; any other type resets the state view and forwards the click. */
class DispatchClickListener(
    @JvmField val type: Int,
    @JvmField val owner: LifecycleOwner,
    @JvmField val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = owner as PhotoListFragment
                val holder = target as PhotoListFragment.PhotoViewHolder
                val context = fragment.requireActivity()
                // The holder's layoutPosition at click time indexes the fragment's url() list.
                val item = fragment.url()[holder.layoutPosition]
                val playUrl = item.uri()

                // A uri of 12 characters or fewer makes the click do nothing; for example, a
                // 10-character uri opens no screen.
                if (playUrl.length > 12) {
                    // The target page is written both to the static field and to the intent extra
                    // before the activity starts.
                    PhotoSelectorActivity.targetPage = 3
                    val intent = Intent(context, PhotoSelectorActivity::class.java)
                    intent.putExtra("demo_photo_selector_key_target_page", 3)
                    intent.putExtra("key_demo_photo_selector_video_uri", playUrl)
                    context.startActivity(intent)
                    // Called right after startActivity so that the two fade animations apply to
                    // this transition.
                    context.overridePendingTransition(
                        R.anim.anim_alpha_in_400, R.anim.anim_alpha_out_400
                    )
                }
            }
            else -> {
                val stateView = owner as VideoStateView
                val listener = target as View.OnClickListener
                // lastError is cleared before delegating, so the wrapped listener already sees it
                // as null.
                stateView.lastError = null
                listener.onClick(v)
            }
        }
    }
}
