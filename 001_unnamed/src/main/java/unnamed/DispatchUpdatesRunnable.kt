/*
 * When run, passes a RecyclerAdapterWrapper around the helper's adapter to a on the stored
 * `$diffResult`.
 */
package unnamed

class DispatchUpdatesRunnable(
    @JvmField val `$diffResult`: androidx.recyclerview.widget.n.d,
    @JvmField val `$this_dispatchUpdatesTo`: DiffUpdateHelper,
) : Runnable {
    override fun run() {
        this.`$diffResult`.a(RecyclerAdapterWrapper(this.`$this_dispatchUpdatesTo`.adapter))
    }
}
