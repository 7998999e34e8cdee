/*
 * Groups global data sync events with a toast string resource id.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

data class GalleryRemoteUiEffects(
    val syncEvents: List<GlobalDataSync>,
    val toastResId: Int
)
