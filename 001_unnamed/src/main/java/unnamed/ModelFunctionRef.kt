/*
 * Function-reference object that lets GalleryRequestHolder.process be passed wherever a function
 * from a gallery item to a result is expected.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ModelFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (GalleryRequestHolder.Item) -> Any? {

    /**
     * This calls GalleryRequestHolder.process directly, whatever receiver was passed to the
     * constructor.
     */
    override fun invoke(p0: GalleryRequestHolder.Item): Any? {
        return GalleryRequestHolder.process(p0)
    }

}
