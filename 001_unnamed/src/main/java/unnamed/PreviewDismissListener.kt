package unnamed

import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

/**
 * Runs when the favourites page's preview closes ([kind] 0): photos whose taking time changed
 * meanwhile left the list out of order, so it is loaded again then.
 */
class PreviewDismissListener(private val activity: CollectPicturesActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (activity.refreshFailed) {
            activity.refreshFailed = false
            activity.reloadData()
        }
    }
}
