/*
 * One listener type whose behavior is picked by kind. Each branch casts target to the type it
 * needs, so a mismatched target throws ClassCastException on click.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager

// kind 0 opens the album share page, any other kind restarts the PiP control animation and reports a play click
class ClickHandler9(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as NormalAlbumDetailFragment
                val album = (fragment.getViewModel() as AlbumDetailViewModel).album
                // albumId falls back to "0" when there is no album. dialogHeight is 90% of the
                // screen, e.g. 2400 px gives 2160f.
                val params = NavFlutterParams(
                    RoutePath.albumShareCreatePage.getPath(),
                    hashMapOf<String, Any>(
                        "albumId" to (album?.albumId ?: "0"),
                        "dialogHeight" to ScreenUtils.getScreenHeight() * 0.9f
                    )
                )
                // With no navigator the push is skipped silently.
                FlutterEngineHolder.navigator?.pushToFlutterDialog(params, null)
            }
            else -> {
                (target as PipControlView).mAnimation.start()
                // A double-checked lock creates the PipWindowManager singleton once. onPlayClick
                // is still skipped when no pipStateListener is set.
                if (PipWindowManager.instance == null) {
                    synchronized(PipWindowManager::class.java) {
                        if (PipWindowManager.instance == null) {
                            PipWindowManager.instance = PipWindowManager()
                        }
                    }
                }
                PipWindowManager.instance?.pipStateListener?.onPlayClick()
            }
        }
    }
}
