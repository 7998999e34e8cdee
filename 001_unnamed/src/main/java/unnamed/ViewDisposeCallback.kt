package unnamed

/** Forgets a disposed music progress view, so later progress updates for its id are skipped. */
class ViewDisposeCallback(private val factory: NativeViewFactory, private val viewId: Int) : () -> Unit {
    override fun invoke() {
        factory.views.remove(viewId)
    }
}
