package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** The viewer's photos after a removal, and what to show next. */
data class RemovalResult(val photos: List<PhotoItem>, val outcome: RemovalOutcome)
