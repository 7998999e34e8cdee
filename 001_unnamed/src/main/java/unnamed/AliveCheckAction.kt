package unnamed

public class AliveCheckAction(
    @JvmField public val owner: ReleaseSpaceSelectionFragment,
    @JvmField public val listener: MediaState,
) : NullaryFunction {
    override fun invoke(): Any? {
        val fragment = this.owner
        // The fragment counts as alive while its binding is set
        val alive = fragment.binding != null
        // The callback is built either way, but it runs only while the binding exists. Otherwise
        // nothing happens.
        val callback = AliveCallback(fragment, this.listener)
        if (alive) {
            callback.invoke()
        }
        return UnitValue.INSTANCE
    }
}
