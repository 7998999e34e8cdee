/*
 * Branches on type and casts target to the photo dir fragment or to the cover selection activity.
 * A target of the wrong class for its type fails with ClassCastException on click.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentPhotoDirViewBinding
import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity

/** Click handler shared by the photo dir fragment (type 0) and the cover selection screen. */
class SelectOnClickListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as PhotoDirViewFragment
                // Acts only on an unselected view: the view becomes selected, tvFileCount is
                // deselected and the list scrolls to the section header. A second click on the
                // same view does nothing.
                if (!v.isSelected) {
                    v.isSelected = true
                    (fragment.binding as FragmentPhotoDirViewBinding).tvFileCount.isSelected = false
                    fragment.scrollToSectionHeader(true)
                }
            }
            else -> {
                val activity = target as SelectCoverForAlbumActivity
                activity.apply {
                    // A selectedCoverId of -1 shows a warning toast and keeps the screen open.
                    if (selectedCoverId == -1L) {
                        ToastUtil.showToast(this, getString(R.string.explore_select_warn))
                    } else {
                        // Otherwise the id is sent back under the cover_id extra with RESULT_OK,
                        // and the activity finishes so the caller receives it in its activity
                        // result.
                        val intent = Intent().apply { putExtra("cover_id", selectedCoverId) }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }
}
