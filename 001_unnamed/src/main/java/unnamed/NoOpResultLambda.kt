/*
 * The shared INSTANCE accepts a ResultState.Entry and does nothing with it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class NoOpResultLambda(arity: Int) : Lambda<Unit>(arity), Function1<ResultState.Entry, Unit> {
    override fun invoke(result: ResultState.Entry) {}

    companion object {
        @JvmField
        val INSTANCE = NoOpResultLambda(1)
    }
}
