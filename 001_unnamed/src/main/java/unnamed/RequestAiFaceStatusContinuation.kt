package unnamed

class RequestAiFaceStatusContinuation(val model: AlbumInitModel)  {
    /**
     * Suspends on the API call and returns its result unchanged.
     */
    suspend operator fun invoke() = model.api.getAiFaceStatus()
}
