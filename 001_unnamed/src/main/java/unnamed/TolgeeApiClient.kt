/*
 * A singleton holding one Retrofit instance, built in init over a shared OkHttp client, and a
 * TranslationApi service created lazily from it.
 */
package unnamed

import com.welririx.libnetwork.network.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object TolgeeApiClient {
    @JvmField
    val retrofit: Retrofit
    /**
     * The service is created on first access. retrofit is already set by then, because the
     * object's init runs before any member is used.
     */
    val tolgeeApiService: TranslationApi by lazy {
        retrofit.create(TranslationApi::class.java)
    }

    init {
        val requestInterceptor = RequestInterceptor()
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Interceptors run in the order they are added, so the logger sees the request as
        // RequestInterceptor changed it. BODY level logs whole bodies.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl("http://translations.example:8085")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
