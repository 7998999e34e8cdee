package unnamed

import com.tencent.mmkv.MMKV
import com.lorviro.nativevideo.entity.NasLoginInfo

/**
 * MmkvStore 类用于管理 MMKV 存储实例。
 * 它根据是否基于用户信息来初始化 MMKV 实例。
 *
 * @param isOfUser 是否基于用户信息创建 MMKV 实例。
 */
class MmkvStore(isOfUser: Boolean) {
    // 存储 MMKV 实例
    var mmkv: MMKV

    /**
     * Stays on the default instance unless isOfUser, login_info parses to non-null, and both a NAS
     * ID and uid are non-empty.
     */
    init {
        // 初始化 MMKV 实例
        mmkv = MMKV.defaultMMKV()
        if (isOfUser) {
            // 从全局配置中获取登录信息
            val loginInfoJson = AlbumPrefs.instance.getStringAlbumPref("login_info", "")
            val loginInfo = if (loginInfoJson?.isNotEmpty() == true) {
                Converter.parseJson(NasLoginInfo::class.java, loginInfoJson)
            } else {
                null
            }
            if (loginInfo != null) {
                // 根据登录信息中的机器 ID 和用户 ID 生成唯一的 MMKV 实例 ID
                val nasId = loginInfo.machineId ?: loginInfo.serverId
                if (!nasId.isNullOrEmpty() && !loginInfo.uid.isNullOrEmpty()) {
                    // Per-user ID is nasId_uid; e.g. machine "m1" and uid "42" give "m1_42".
                    mmkv =
                        MMKV.mmkvWithID("${nasId}_${loginInfo.uid}")
                }
            }
        }
    }

    /**
     * Each instance is built once on first access; user keeps the login read then, so later logins
     * do not switch its storage.
     */
    companion object {
        const val MODE = 0

        /**
         * 获取默认的 MmkvStore 实例。
         * 使用懒加载模式，确保线程安全。
         */
        val instance: MmkvStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { MmkvStore(false) })

        /**
         * 获取基于用户信息的 MmkvStore 实例。
         * 使用懒加载模式，确保线程安全。
         */
        val user: MmkvStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { MmkvStore(true) })

        /** The default store ([instance]), as the player's callers ask for it. */
        @JvmName("defaultStore")
        fun getInstance(): MmkvStore = instance
    }

    /**
     * 从 MMKV 中获取字符串值。
     *
     * @param key 要获取的键。
     * @return 对应的字符串值，如果键不存在，则返回空字符串。
     */
    fun getString(key: String): String? {
        return this.mmkv.decodeString(key, "")
    }
    /**
     * 将数据存储到 MMKV 中。
     *
     * @param value 要存储的数据，支持多种数据类型。
     * @param key 要存储的键。
     */
    fun put(value: Any, key: String) {
            // Values of any other type are not stored and raise no error.
            when (value) {
                is Int -> this.mmkv.encode(key, value)
                is Double -> this.mmkv.encode(key, value)
                is Float -> this.mmkv.encode(key, value)
                is Long -> this.mmkv.encode(key, value)
                is String -> this.mmkv.encode(key, value)
                is Boolean -> this.mmkv.encode(key, value)
                is ByteArray -> this.mmkv.encode(key, value)
                is Set<*> -> this.mmkv.encode(key, value as Set<String>)
            }
        }
}
