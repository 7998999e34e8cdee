package unnamed

/**
 * [ResultHolder] 提供者持有器
 */
object PtHolder {
    /** 默认值为 null 的 [ResultHolder] 提供者 */
    @JvmField
    val instance: Provider<ResultHolder?> = Provider { null }
}
