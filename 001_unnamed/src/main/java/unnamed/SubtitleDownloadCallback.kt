/*
 * Updates a subtitle row after a pre-download attempt. Any non-null result, true or false, shows
 * the check icon and marks the subtitle as existing and pre-downloaded; its layout is then made
 * visible and disabled. A null result puts the loading view into state 3 with no text.
 */
package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.lorviro.nativevideo.entity.PlayerSearchSubtitle
import com.lorviro.nativevideo.views.PressedLoadingTextView

class SubtitleDownloadCallback(
    private val holder: SubtitleListAdapter.SubtitleViewHolder,
    private val host: SubtitleSearchAddFragment,
    private val subtitle: PlayerSearchSubtitle
) : (Boolean?) -> Unit {

    /**
     * @param result 预下载结果
     */
    override fun invoke(result: Boolean?) {
        val view: PressedLoadingTextView = holder.preDownloadView
        if (result != null) {
            val preDownloadLayout = holder.preDownloadLayout
            PressedLoadingTextView.updateState(
                view = view,
                text = host.getString(R.string.icon_check),
                updateType = 2
            )
            subtitle.isExitFile = true
            subtitle.isPreDownLoaded = true
            preDownloadLayout.visibility = View.VISIBLE
            preDownloadLayout.isEnabled = false
        } else {
            PressedLoadingTextView.updateState(
                view = view,
                text = null,
                updateType = 3
            )
        }
    }
}
