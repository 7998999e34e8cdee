package unnamed

/**
 * 对象恒等格式化器。
 *
 * 生成形如 `ClassName@abcdef0` 的字符串：匿名类取完整类名，其他类取简单类名，
 * 后接至少 7 位的十六进制 identityHashCode。
 */
object ObjectIdentityFormatter {

    /** 返回 `className@hexHashCode` 字符串，匿名类取完整类名，具名类取简单类名。 */
    fun <T : Any> toStringWithIdentity(instance: T): String {
        val clazz = instance.javaClass
        // Anonymous classes have no simple name, so the full class name is used.
        val simpleClassName = if (clazz.isAnonymousClass) clazz.name else clazz.simpleName
        // Zero-padded to at least 7 hex digits, e.g. 0x1a2b becomes 0001a2b.
        val hex = java.lang.String.format("%07x", System.identityHashCode(instance))
        return "$simpleClassName@$hex"
    }
}
