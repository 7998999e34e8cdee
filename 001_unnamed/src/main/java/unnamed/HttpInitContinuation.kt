/*
 * Emits Unit into PhotoHttpUtil.photoFlow, and may suspend until the flow accepts it.
 */
package unnamed

suspend fun httpInit() {
    PhotoHttpUtil.photoFlow.emit(Unit)
}
