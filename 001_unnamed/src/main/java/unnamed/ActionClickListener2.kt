/*
 * Click handler whose action code picks the fragment it acts on. Action 0 opens the album-share
 * Flutter dialog for a DateAlbumDetailFragment. Any other value starts CheckRepeatActivity from a
 * CheckRepeatEntryFragment. target is cast to the type its action expects, so a mismatched pair
 * fails with ClassCastException.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.checkrepeat.CheckRepeatActivity

class ActionClickListener2(
    val target: BaseVMFragment<*, *>,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as DateAlbumDetailFragment
                val map = HashMap<String, Any>()
                val album = fragment.viewModel.album
                // A missing album sends albumId "0". dialogHeight is 90% of the screen height, so
                // a height of 2000 gives 1800f.
                map["albumId"] = if (album == null) "0" else album.albumId
                map["dialogHeight"] = StringResources.screenHeight() * 0.9f
                val params = NavFlutterParams(PageRoutes.albumShareCreatePage.path, map)
                val navigator = FlutterEngineHolder.navigator
                // With no navigator the click does nothing. Both paths return, so the check-repeat
                // code below never runs for action 0.
                if (navigator != null) {
                    navigator.pushToFlutterDialog(
                        params,
                        null
                    )
                    return
                }
                return
            }

            else -> {}
        }
        val fragment: Fragment = target as CheckRepeatEntryFragment
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                CheckRepeatActivity::class.java
            )
        )
    }
}
