/*
 * On invoke, transforms the input with the bound receiver's value and wraps the outcome via
 * ReferenceResult.of with true; the receiver must be a ReferenceReceiver.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class RoleAddFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<ReferenceInput, Any?> {
    override fun invoke(p0: ReferenceInput): Any? {
        return ReferenceResult.of(ReferenceReceiver.transform(p0, (receiver as ReferenceReceiver).value), true)
    }
}
