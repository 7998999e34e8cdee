/*
 * Runs one of two deferred jobs on a Runnable, chosen by type. Type 0 casts the three payload
 * values and hands them to PreloadTaskManager.releasePreloadTask. Any other type treats them as a
 * preview page fragment, a MediaStore uri and a PictureInfo. It then starts a Glide load sized to
 * the page's image view.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.databinding.FragmentPreviewImagePageBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

    class PreviewImageTask(
        val first: Any?,
        val second: Any?,
        val third: Serializable?,
        val type: Int
    ) : Runnable {
        override fun run() {
            when (type) {
                // The casts require the payload in exactly this order (flag ref, player, string);
                // a mismatch throws ClassCastException.
                0 -> PreloadTaskManager.releasePreloadTask(
                    first as Ref.BooleanRef,
                    second as androidx.media3.exoplayer.ExoPlayer,
                    third as String,
                    true,
                    null
                )

                else -> {
                    val fragment = first as ImagePreviewPageFragment
                    val uri = second as Uri
                    val item = third as PictureInfo
                    // Clamps each side to at least 1, so a view that is not yet laid out (size 0)
                    // still gives Glide's override a positive size.
                    val width = (fragment.binding as FragmentPreviewImagePageBinding).giView.width.let { if (it < 1) 1 else it }
                    val height = (fragment.binding as FragmentPreviewImagePageBinding).giView.height.let { if (it < 1) 1 else it }
                    // Reading viewLifecycleOwner throws IllegalStateException when the fragment
                    // has no view, so this branch must run while the page's view exists. The
                    // launch is then bound to that view's lifecycle.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.task(uri, width, height, item)
                    }
                }
            }
        }
    }

/**
 * Loads the picture [item] from its MediaStore [uri] at the page's size ([width] x [height]) into the
 * page's image view; the page's Glide listener hears how it goes.
 */
internal fun ImagePreviewPageFragment.task(uri: Uri, width: Int, height: Int, item: PictureInfo) {
    val view = (binding as FragmentPreviewImagePageBinding).giView
    Glide.with(view).load(uri).override(width, height).listener(glideListener).into(view)
}
