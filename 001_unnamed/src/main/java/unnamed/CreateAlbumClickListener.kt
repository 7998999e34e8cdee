/*
 * Handles two unrelated callbacks for one untyped target, and each casts target to the type it
 * needs, so the wrong target type throws ClassCastException. A list item click opens a text-entry
 * dialog on the bottom operation view. A Flutter channel message is passed to
 * VideoPlayerInstanceApi.Companion.d.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi

class CreateAlbumClickListener(private val target: Any) : BaseListAdapter.OnItemClickListener2,
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        with(target as PhotoBottomOperationView) {
            CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                context,
                resources.getString(R.string.createAlbum),
                resources.getString(R.string.emptyAlbumName),
                null,
                "",
                280
            ).also {
                // The dialog is stored on the view before show(), and its confirm callback
                // receives that same view.
                editTextDialog = it
                it.onConfirm = AlbumNameCallback(this)
                it.show()
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        VideoPlayerInstanceApi.Companion.d(target as VideoPlayerInstanceApi, message, reply)
    }
}
