/*
 * Keeps a remote key-value config, persists it in MMKV and reports changes to registered
 * listeners. The constructor reloads the saved map and hash. reportAppInfo sends the hash and app
 * version to the config API, merges the returned entries into the map and updates the hash from
 * the __set__ and __hash__ fields. If any entry changed, it saves the map and hash and then
 * notifies a snapshot of the listeners. One lazily created instance is shared.
 */
package unnamed

import android.content.Context
import com.welririx.data.TRNConfigData
import com.welririx.tools.ParcelableAnyMap
import com.tencent.mmkv.MMKV
import java.util.Timer
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RemoteConfigManager {
    /**
     * Insertion-ordered map that holds the restored entries plus every key merged from responses.
     */
    val removeConfig: LinkedHashMap<String, Any?> = linkedMapOf()
    /**
     * Sent with each report; cleared when a response carries __set__ equal to REFRESH_VERSION.
     */
    private var configHash: String = ""

    private val lock = ReentrantLock()
    /**
     * Weak keys let a listener that nothing else references drop out without calling
     * removeListener; the stored value is always true.
     */
    private val listeners = WeakHashMap<ConfigListener, Boolean>() // 自动清理
    private val mmkv: MMKV = MMKV.defaultMMKV()
    var fetchTimer: Timer? = null
    private val valueKey: String = "k_TRN_REMOVE_CONFIG_VALUE"
    private val hashKey: String = "k_TRN_REMOVE_CONFIG_HASH_VALUE"

    init {
        // 恢复存储的
        val parcelableMap =
            mmkv.decodeParcelable(valueKey, ParcelableAnyMap::class.java)
        val storedConfig = parcelableMap?.map
        if (storedConfig != null) {
            removeConfig.putAll(storedConfig)
        }
        configHash = mmkv.decodeString(hashKey, "").toString()
    }

    fun reportAppInfo() {
        val context: Context = AppContextHolder.mAppContext
        // If the package lookup throws, or versionName is null, the version is reported as
        // unknown.
        val appVersion = try {
            context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                0
            ).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
        val dict = mapOf(
            "hash" to configHash,
            "app_version" to appVersion,
            "mod" to AppGlobals.versionName,
            "keys" to ""
        )
        ConfigApiClient.getInstance().makeRequest(
            params = dict,
            onError = object : ConfigErrorListener {
                // Failures are ignored, so the map, hash and listeners stay as they were.
                override fun onError(requestId: Long, e: Exception) {

                }
            },
            onSuccess = object : ConfigResponseListener {
                override fun onResponse(dict: Map<String, Any?>) {
                    val storage = mutableMapOf<String, Any?>()
                    for ((key, value) in dict) {
                        // The lock is taken once per entry, so other threads may act between the
                        // keys of one response.
                        lock.withLock {
                            val curValue = removeConfig[key]
                            // A key counts as changed when it was absent, was mapped to null, or
                            // its value differs by equals. For example, stored 1 and received 1 is
                            // no change, but stored null and received null is a change.
                            val hasChanged = curValue == null || !curValue.equals(value)
                            // Every key, including __set__ and __hash__, is written into the map.
                            removeConfig[key] = value
                            if (hasChanged) {
                                storage.put(key, value)
                            }
                        }
                    }

                    // __set__ must be a numeric string and __hash__ a string. A value that is not
                    // a String makes the cast throw, and if either field is missing the hash stays
                    // unchanged.
                    val set = (dict["__set__"] as String?)?.toIntOrNull()
                    val hash = dict["__hash__"] as String?
                    if (set != null && hash != null) {
                        // When set equals REFRESH_VERSION (0) the hash is cleared, so the next
                        // report sends an empty hash; any other value adopts __hash__.
                        if (set == REFRESH_VERSION) {
                            configHash = ""
                        } else {
                            configHash = hash
                        }
                    }
                    // __hash__ is stored in the map, so a new hash value also counts as a change
                    // and gets saved.
                    if (storage.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        mmkv.encode(valueKey, ParcelableAnyMap(lock.withLock { LinkedHashMap(removeConfig) } as Map<String, Any>))
                        mmkv.encode(hashKey, configHash)
                        // Listeners are iterated over a copy, so a callback can add or remove
                        // listeners without disturbing the loop.
                        val listenersSnapshot = lock.withLock { WeakHashMap(listeners) }
                        for (entry in listenersSnapshot.keys) {
                            // Each listener gets its own TRNConfigData built from the live map,
                            // not from the saved copy.
                            entry.onConfigChanged(TRNConfigData(removeConfig))
                        }
                    }
                }
            },
        )
    }

    fun addListener(listener: ConfigListener) = lock.withLock { listeners[listener] = true }

    fun removeListener(listener: ConfigListener) = lock.withLock { listeners.remove(listener) }

    companion object {
        const val REFRESH_VERSION = 0

        fun getInstance(): RemoteConfigManager = shared

        /**
         * lazy uses synchronized mode by default, so only the first access, on whichever thread,
         * creates the instance and loads storage.
         */
        val shared: RemoteConfigManager by lazy { RemoteConfigManager() }
    }
}
