/*
 * Holds a view model and a request; invoking it suspends on viewModel.api.updatePreviewDateTime
 * and returns that response.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.ModifyPicDataRequest

class ModifyPicDateContinuation(
    private val viewModel: PicLibViewModel,
    private val request: ModifyPicDataRequest,
) {

    suspend operator fun invoke(): BaseResponse<Boolean> {
        return viewModel.api.updatePreviewDateTime(request)
    }
}
