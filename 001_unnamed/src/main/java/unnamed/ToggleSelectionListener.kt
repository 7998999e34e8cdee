/*
 * On a selection-mode change, stores the flag in the owner's selectionState. It records
 * layoutManager.Y0() as stickyPosition when enabled, or -1 when not, then refreshes the sticky
 * header.
 */
package unnamed

class ToggleSelectionListener (
    val owner: ReleaseSpaceSelectionFragment
    ): (Boolean) -> Unit {
    override fun invoke(selectionMode: Boolean) {
        // 获取当前选中状态对象
        val state = owner.selectionState

        val topItemPosition = owner.layoutManager.Y0()

        // 更新选择模式状态
        state.enabled = selectionMode

        // 如果开启选择模式，记录该位置；否则重置为 -1
        state.stickyPosition = if (selectionMode) topItemPosition else -1

        // 更新粘性 Header
        owner.updateStickyHeader()
    }
}
