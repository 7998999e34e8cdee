package unnamed

class AiInitRequestCoroutine(
    private val model: InitModel,
    private val params: HashMap<String, Any>
) : suspend () -> BaseResponse<InitResult> {

    /**
     * params go to initAiBase as given; nothing here adds or checks keys.
     */
    override suspend fun invoke(): BaseResponse<InitResult> {
        return model.trimPhotoApi.initAiBase(params)
    }
}
