/*
 * Suspends on `describePreview` with the given request and returns its result untyped.
 */
package unnamed

import com.welririx.trimphotolib.bean.DescRequest

class RequestModifyDescCoroutine(
    val viewModel: PhotoPreViewModel,
    val request: DescRequest
) {
    suspend operator fun invoke(): Any? {
        return viewModel.api.describePreview(request)
    }
}
