package unnamed

/** Makes the video API's client on first use (for `by lazy`). */
class ApiInitializer : () -> ApiService {
    override fun invoke(): ApiService = ApiService()
}
