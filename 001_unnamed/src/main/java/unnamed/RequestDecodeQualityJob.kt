/*
 * Runs the view model api's video decode quality query with the given params.
 */
package unnamed

class RequestDecodeQualityJob(
    private val viewModel: PhotoPreViewModel,
    private val params: HashMap<String, Any>
) {
    suspend fun run(): Any? {
        return viewModel.api.getVideoDecodeQuality(params)
    }
}
