/*
 * Adapter that collapses a list of selected indices to its largest value before forwarding; the
 * other three arguments pass through unchanged.
 */
package unnamed

class SelectIndexInvoker(val callback: (Int, Int, Boolean, Boolean) -> Unit) :
    (Int, List<Int>, Boolean, Boolean) -> Unit {
    override fun invoke(
        index: Int,
        selectIndexList: List<Int>,
        isPreviewMode: Boolean,
        isEnd: Boolean
    ) {
        // 2. 直接转换并调用
        // 列表为空时默认返回 -1
        val absoluteMax = selectIndexList.maxOrNull() ?: -1

        // Example: index 3 with list [2, 7, 4] calls callback(3, 7, ...); an empty list forwards
        // -1.
        this.callback(index, absoluteMax, isPreviewMode, isEnd)
    }
}
