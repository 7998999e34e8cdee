/*
 * Declares how to build a launch Intent from an input and parse a result code and Intent into
 * output; getSynchronousResult returns null unless a subclass supplies an immediate
 * SynchronousResult.
 */
package unnamed

import android.content.Context
import android.content.Intent

abstract class ResultContract<I : Any?, O : Any?> {
    class SynchronousResult<T : Any?>(@JvmField val value: T)

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }
}
