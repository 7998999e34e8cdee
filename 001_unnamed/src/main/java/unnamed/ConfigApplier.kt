/*
 * Runs one of two callbacks chosen by kind. Kind 0 applies a remote config payload to a
 * RemoteConfigManager: it reads the payload's hash, hasDiff and kv entries, merges kv into the
 * manager's config map, stores the hash and map in mmkv and passes the result to every registered
 * listener. Any other kind starts an ItemListCoroutine for the given entity in the
 * VideoViewModel's scope. Both branches return Unit.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.data.TRNConfigData
import com.welririx.tools.ParcelableAnyMap
import com.lorviro.nativevideo.entity.ItemListEntity
import com.lorviro.nativevideo.modules.media.video.ItemListCoroutine
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import kotlinx.coroutines.launch

class ConfigApplier(private val owner: Any, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val e = this.owner as RemoteConfigManager
                val map = value as Map<*, *>?
                val e1 = e.mmkv
                val removeConfig = e.removeConfig
                var map1: Map<String, Any?>? = null
                val o1 = map?.get("hash")
                val s = o1 as? String
                val o2 = map?.get("hasDiff")
                val b = o2 as? Boolean
                val o3 = map?.get("kv")
                // kv is used only if it passes the MutableMap check; any other value counts as
                // absent.
                if (o3 is MutableMap<*, *>) {
                    map1 = o3 as Map<String, Any?>
                }
                // Nothing changes unless a String hash is present and hasDiff is exactly true; a
                // null or missing hasDiff skips the update.
                if (map != null && s != null && b == true) {
                    e.configHash = s
                    // With no kv the new hash is still stored, and the existing config map is
                    // written out unchanged.
                    if (map1 == null) {
                        MapUtils.initialize()
                        map1 = EmptyMap
                    }
                    removeConfig.putAll(map1)
                    e1.encode(e.hashKey, e.configHash)
                    val f = e.valueKey
                    e1.encode(f, ParcelableAnyMap(removeConfig))
                    val map2 = MapUtils.toReadOnly(removeConfig)
                    val lock = e.lock
                    if (map2 != null) {
                        removeConfig.putAll(map2)
                    }
                    val data = TRNConfigData(removeConfig)
                    // Listeners are called one after another on the calling thread while the
                    // manager's lock is held.
                    lock.lock()
                    try {
                        val set = e.listeners.keys
                        for (g in set) {
                            g.onConfigChanged(data)
                        }
                    } finally {
                        lock.unlock()
                    }
                }
                return Unit
            }
            else -> {
                val e = this.owner as VideoViewModel
                val entity = value as ItemListEntity
                e.viewModelScope.launch(block = ItemListCoroutine(entity, e))
                return Unit
            }
        }
    }
}
