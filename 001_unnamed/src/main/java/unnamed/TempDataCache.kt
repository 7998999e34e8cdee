package unnamed

/**
 * Values handed from one screen to the next in memory, by key (the player's parameters go under
 * "temp_data_video_data"): the launcher writes them and the player screen takes them out.
 */
object TempDataCache {
    val data: MutableMap<String, Any?> = HashMap()

    /** The writers' name for [data]. */
    val map: MutableMap<String, Any?> get() = data

    /** The floating window's name for [data]. */
    val dataMap: MutableMap<String, Any?> get() = data
}

/** The floating window's name for [TempDataCache]. */
typealias TempDataHolder = TempDataCache
