/*
 * Click listener with two modes chosen by kind: 0 opens the photo selector for the tapped photo,
 * and any other value posts a title or trailer time setting. Target and action are cast to the
 * types each mode expects, so a mismatched pair throws ClassCastException on click.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.welririx.libphoto.ui.PhotoFragment
import com.welririx.libphoto.ui.PhotoFragment.PhotoViewHolder
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayInfoModel

class ClickHandler3(
    val target: Fragment,
    val action: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PhotoFragment
                val holder = action as PhotoViewHolder
                // layoutPosition is read at click time, so the item matches the holder's current
                // row.
                PhotoSelectorLauncher.openPhotoSelector(
                    fragment.requireActivity(),
                    listOf(fragment.getPhotoAdapter().getItemAt(holder.layoutPosition))
                )
            }

            else -> {
                val settingFragment = target as TitleTrailerSettingFragment
                val model = action as PlayInfoModel
                // An inactive view only shows the mode's over-10-minutes message and returns
                // without posting.
                if (!view.isActivated) {
                    ToastUtils.showImmediately(
                        settingFragment.getString(
                            if (settingFragment.isTitleMode) {
                                R.string.movie_title_set_over_10_minutes
                            } else {
                                R.string.movie_trailer_set_over_10_minutes
                            }
                        )
                    )
                    return
                }
                if (settingFragment.isTitleMode) {
                    val parentGuid: String? = model.parentGuid
                    // Title mode passes the current progress in the first time slot and null in
                    // the second; a missing parentGuid is sent as an empty string.
                    TitleTrailerSettingFragment.postSettingEvent(
                        settingFragment,
                        parentGuid ?: "",
                        settingFragment.progressSeconds,
                        null,
                        4
                    )
                } else {
                    val parentGuid2: String? = model.parentGuid
                    // Trailer mode passes the time left after the progress in the second slot,
                    // e.g. total 600 and progress 540 give 60.
                    TitleTrailerSettingFragment.postSettingEvent(
                        settingFragment,
                        parentGuid2 ?: "",
                        null,
                        settingFragment.getTotalDuration() - settingFragment.progressSeconds,
                        2
                    )
                }
            }
        }
    }
}
