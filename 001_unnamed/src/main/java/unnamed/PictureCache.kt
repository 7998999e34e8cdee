/*
 * Holds one process-wide cache of picture-list items in a SparseArray keyed by index; evict drops
 * one entry and ignores negative indices.
 */
package unnamed

import android.util.SparseArray
import com.welririx.libphoto.model.Picture

class PictureCache : ItemCache<List<Picture>> {
    val pool by lazy{ SparseArray<MutableLiveListItem<List<Picture>>>() }

    companion object {
        val instance: PictureCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PictureCache() }
    }

    override fun evict(index: Int) {
        if (index < 0) {
            return
        }

        pool.remove(index)
    }

}
