/*
 * A suspending function object that returns the model API's AI face status result.
 */
package unnamed

class RequestAiFaceStatusContinuation(val model: AlbumInitModel) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return model.api.getAiFaceStatus()
    }
}
