/*
 * Suspend function that forwards the captured params to model.api.initAiBase and returns its
 * response unchanged.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse

class AiInitRequestCoroutine(
    private val model: InitModel,
    private val params: HashMap<String, Any>
) : suspend () -> BaseResponse<Any> {

    override suspend fun invoke(): BaseResponse<Any> {
        return model.api.initAiBase(params)
    }
}
