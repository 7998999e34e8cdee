package unnamed

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogRelay : HttpLoggingInterceptor.Logger {
    /**
     * Forwards every OkHttp log line to Logger4 at verbose level.
     */
    override fun log(message: String) {
        Logger4.getInstance().verbose(tag = "日志拦截", message)
    }
}
