/*
 * Logs a fixed debug message each time it is invoked, and does nothing else.
 */
package unnamed

/**
 * 未传 itemDslAdapter 时的跳过回调。
 */
object UpdateAdapterSkipLogger : () -> Unit {
    override fun invoke() {
        DebugLog.log("跳过操作! updateAdapterItem需要[itemDslAdapter],请赋值.")
    }
}
