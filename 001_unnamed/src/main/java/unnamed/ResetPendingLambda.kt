package unnamed

/**
 * ## 请求布局标志重置
 *
 * 清除 [LayoutInvalidator.layoutState] 中的 `needsRequestLayout` 标志位
 */
object ResetPendingLambda : (LayoutInvalidator) -> Unit {
    override fun invoke(p: LayoutInvalidator) {
        val layoutState = p.layoutState
        // 再次读取布局状态
        p.layoutState
        // Clears the flag on the state read first. The second read's result is unused.
        layoutState.needsRequestLayout = false
    }
}
