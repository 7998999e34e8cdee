package unnamed

/**
 * 基础设施服务对象提供者 lambda 闭包
 *
 * 用于懒加载各类基础设施服务实例：
 * - 索引 0: [IsoLanguageApi] 服务接口实例（通过 HttpClientHolder 创建）
 * - 其他索引: 从 MMKV 读取最近使用的投屏设备缓存
 */
class LazyServiceProvider(
    /** Lambda 参数索引，决定创建哪个具体的服务对象 */
    val index: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Index 0 builds the API. Every other index, including negatives, reads the stored device
        // list, with an empty-string default.
        return when (index) {
            0 -> HttpClientHolder.create(IsoLanguageApi::class.java)
            else -> MmkvStore.getInstance().mmkv.decodeString("miracast_last_used_devices", "")
        }
    }
}
