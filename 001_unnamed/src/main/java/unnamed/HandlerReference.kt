/*
 * Function-reference object that forwards each recognition result to handleResult on its receiver,
 * which must be a ViewModelBinder or the cast throws.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class HandlerReference(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<GalleryRequestHolder.RecognitionResult, Unit> {
    override fun invoke(p0: GalleryRequestHolder.RecognitionResult) {
        (receiver as ViewModelBinder).handleResult(p0)
    }
}
