/*
 * Handles a click in one of two ways, chosen by the action type given at construction. Type 0
 * reloads the collect-pictures screen. Any other type returns the selected photo id to the caller,
 * or calls showTip with a warning when no photo is selected.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.base.SelectCoverForAlbumBaseActivity
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

class ActivityClickListener(
    private val activity: BaseTitleVmActivity<*, *>,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                CollectPicturesActivity.DEFAULT_INDEX
                // The bare cast smart-casts activity so that reloadData can be called; type 0
                // expects this screen.
                activity as CollectPicturesActivity
                activity.reloadData()
            }
            else -> {
                // The value -1 marks that no photo is chosen yet.
                if ((activity as SelectCoverForAlbumBaseActivity<*, *>).selectedPhotoId == -1L) {
                    showTip(activity, activity.getString(R.string.explore_select_warn))
                } else {
                    val intent = Intent()
                    // The caller reads the id from the cover_id extra once RESULT_OK arrives.
                    intent.putExtra("cover_id", activity.selectedPhotoId)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
