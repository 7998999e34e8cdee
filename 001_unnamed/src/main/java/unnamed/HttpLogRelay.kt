package unnamed

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogRelay : HttpLoggingInterceptor.Logger {
    /**
     * Forwards every OkHttp log line to LogcatLogger at verbose level.
     */
    override fun log(message: String) {
        LogcatLogger.getInstance().verbose(tag = "日志拦截", message)
    }
}
