package unnamed

import com.welririx.trimphotolib.bean.ShareModel

/** The photo library's share: downloads the shared photos through the Dart side, then opens the system share sheet. */
interface SharePlugin {
    fun openSystemShare(paths: List<String>)
    fun sendShare(mShares: List<ShareModel>)
    fun cancel()
}
