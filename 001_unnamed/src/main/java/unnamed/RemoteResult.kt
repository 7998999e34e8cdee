package unnamed

import com.welririx.trimphotolib.bean.Ids

/** What the server did with a similar-photo delete plan's remote half. */
sealed interface RemoteResult {
    data class Deleted(val ids: Ids) : RemoteResult
    data class Recycled(val ids: Ids) : RemoteResult
    data object None : RemoteResult
}
