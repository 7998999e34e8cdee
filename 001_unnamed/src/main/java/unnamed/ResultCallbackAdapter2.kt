/*
 * Adapts a UPnP action listener to an optional cast callback, so a null callback ignores both
 * results.
 */
package unnamed

class ResultCallbackAdapter2(
    private val callback: CastCommandCallback?
) : UpnpActionListener<Unit> {

    override fun onSuccess(result: Unit) {
        callback?.onSuccess(Unit)
    }

    override fun onError(msg: String) {
        callback?.onFailure(msg)
    }
}
