/*
 * Shows a toast with the failure message, or a fallback resource string when the message is null;
 * the code is ignored.
 */
package unnamed

import com.lorviro.nativevideo.R

class TrailerSetFailCallback : Function2<Int?, String?, Unit> {
    override fun invoke(codeObj: Int?, msgObj: String?) {
        val callback = msgObj ?: ResourceHelper.getString(R.string.movie_title_trailer_set_fail_tips)
        ToastUtils.showImmediately("$callback")
    }
}
