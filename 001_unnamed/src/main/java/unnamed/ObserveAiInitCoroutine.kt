/*
 * Collects the AI initialization result only while the activity's lifecycle is active. On success
 * it stores a per-user init flag, opens PhotoActivity in a new task and finishes this activity. On
 * failure it resets the loading text, shows the enter view again and shows an error tip.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.views.PhotoPressedTextView

suspend fun observeAiInit(activity: AlbumInitActivity) {
    // collect suspends for as long as the flow keeps running, so the calling coroutine stays here.
    activity.viewModel.initState.aiInitResult.flowWithLifecycle(activity.lifecycle).collect { initialized ->
        if (initialized) {
            val store = AlbumPrefs.getInstance()
            val key = UserSession.userKey("has_init_album")
            store.putValue(true, key)
            val intent = Intent(
                activity,
                PhotoActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.finish()
        } else {
            PhotoPressedTextView.reset(activity.binding.tvEntryLoading)
            activity.binding.tvEnter.visibility = View.VISIBLE
            TipHelper.showTip(
                activity.getString(R.string.album_init_init_error),
            )
        }
    }
}
