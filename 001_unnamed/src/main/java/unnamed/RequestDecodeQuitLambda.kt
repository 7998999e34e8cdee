/*
 * Wraps the view model api's request to quit video decoding with the given params as a suspend
 * invokable.
 */
package unnamed

class RequestDecodeQuitLambda(val viewModel: PhotoPreViewModel, val params: HashMap<String, Any>){
    suspend operator fun invoke() = viewModel.api.quitVideoDecode(params)
}
