/*
 * A zero-argument function that gives a fresh default OkHttpClient on each call; instance is the
 * shared arity-0 object.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient

public class OkHttpClientFactory(arity: Int) : Lambda<OkHttpClient>(arity), () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient()
    }

    public companion object {
        @JvmField
        public val instance: OkHttpClientFactory = OkHttpClientFactory(0)
    }
}
