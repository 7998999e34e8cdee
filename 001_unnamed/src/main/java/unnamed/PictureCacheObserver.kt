/*
 * Keeps its own copy of the picture list: setCaches and snapshotCaches both copy, and after
 * onDestroy clears the list and unregisters this id, snapshots return an empty list.
 */
package unnamed

import com.welririx.libphoto.model.Picture

class PictureCacheObserver(
    val observerId: Int,
    owner: PictureCache,
) : MutableLiveListItem<List<Picture>> {
    var cachedItems: ArrayList<Picture>? = null
    val registry: ObserverRegistry<List<Picture>> = owner

    override fun setCaches(caches: ArrayList<Picture>) {
        cachedItems = ArrayList(caches)
    }

    override fun snapshotCaches(): List<Picture> {
        return cachedItems?.let { ArrayList(it) } ?: emptyList()
    }

    override fun onDestroy() {
        cachedItems = null
        registry.unregister(observerId)
    }
}
