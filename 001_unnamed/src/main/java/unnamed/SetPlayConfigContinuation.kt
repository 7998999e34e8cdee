package unnamed

/**
 * 设置播放配置信息
 *
 * @param guid String
 * @param skipOpening Int? 片头跳过时长
 * @param skipEnding Int? 片尾跳过时长
 */
suspend fun setPlayConfig(guid: String, skipOpening: Int?, skipEnding: Int?): Any? {
    val body = hashMapOf<String, Any>().apply {
        put("guid", guid)
        // A null duration is left out of the body, not sent as null.
        skipOpening?.let {
            put("skip_opening", it)
        }
        skipEnding?.let {
            put("skip_ending", it)
        }
    }
    return ConfigClient.getService(ApiService::class.java)
        .setConfigByItem(body)
}
