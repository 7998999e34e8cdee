/*
 * Each invocation passes the host's current items to the callback.
 */
package unnamed

class NotifyListAction(
    private val owner: ViewHolderHost,
    private val callback: (List<AdapterItem>) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        callback(owner.items)
    }
}
