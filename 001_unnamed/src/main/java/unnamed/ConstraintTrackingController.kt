/*
 * Fixes limit at 5, reads workSpec.j.d for b, and reports the negation of the tracked value.
 */
package unnamed

class ConstraintTrackingController(tracker: Gt<Boolean?>) :
    CI<Boolean?>(tracker) {
    private val limit: Int = 5

    override fun a(): Int {
        return limit
    }

    override fun b(workSpec: kx2): Boolean {
        return workSpec.j.d
    }

    override fun c(item: Boolean?): Boolean {
        // A null item throws NullPointerException here.
        return !item!!
    }
}
