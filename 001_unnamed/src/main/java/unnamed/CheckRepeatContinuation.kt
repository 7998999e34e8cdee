package unnamed

/**
 * Sends the repeat check request, optionally including similar photos.
 */
class CheckRepeatContinuation(private val viewModel: AiViewModel) {

    /**
     * The API result is returned untyped, so callers must cast it.
     */
    suspend fun requestCheckRepeat(checkSimilarity: Boolean): Any? =
        viewModel.api.checkRepeatPhoto(hashMapOf<String, Any>("checkSimilarity" to checkSimilarity))
}
