/*
 * Callable reference that runs a preparation step. It unpacks the step's request and config and
 * passes them to GalleryRequestHolder.prepare with null as the third argument. The reflective
 * metadata given to the constructor is only passed on to FunctionReferenceImpl.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class PreparationFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<GalleryRequestHolder.Step.Preparation, Any?> {
        override fun invoke(preparation: GalleryRequestHolder.Step.Preparation): Any? {
            return GalleryRequestHolder.prepare(preparation.request, preparation.config, null)
        }
    }
