/*
 * Handles each Boolean from the album-init flow. True saves the init flag under a user-scoped key,
 * then either swaps the backup panel for the AI panel or opens PhotoActivity and closes this one.
 * False restores the Next button and shows an error tip.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ActivityAlbumInitBinding
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.views.PhotoPressedTextView
import kotlinx.coroutines.flow.FlowCollector

class AddBackupPathCollector(private val ac: AlbumInitActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val key = UserSession.scopedKey("has_init_album")
            AlbumPrefsHolder.getInstance().putBoolean(true, key)
            // With selection enabled the user stays on this activity; otherwise it is finished.
            if (ac.enableSelect) {
                ac.backupPanel?.visibility = View.GONE
                ac.aiPanel?.visibility = View.VISIBLE
            } else {
                val intent = Intent(ac, PhotoActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ac.startActivity(intent)
                ac.finish()
            }
        } else {
            // Resets the loading view first, then shows tvNext again.
            PhotoPressedTextView.reset((ac.binding as ActivityAlbumInitBinding).tvNextLoading)
            (ac.binding as ActivityAlbumInitBinding).tvNext.visibility = View.VISIBLE
            val msg = ac.getString(R.string.album_init_add_backup_error)
            TipHelper.showTip(msg)
        }
    }
}
