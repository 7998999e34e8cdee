/*
 * Emits an empty string on AlbumShareHelper.closePageEvent from a suspending call.
 */
package unnamed

internal class ClosePageContinuation {
    suspend fun invokeSuspend() {
        AlbumShareHelper.closePageEvent.emit("")
    }
}
