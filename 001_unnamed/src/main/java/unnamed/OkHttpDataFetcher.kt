/*
 * Loads a GlideUrl through an OkHttp Call.Factory and hands the response body to Glide as an
 * InputStream. loadData enqueues the call, and OkHttp then answers through onFailure or
 * onResponse, which report to the stored Glide callback. cleanup closes the stream and the body
 * afterwards, and cancel aborts the pending call.
 */
package unnamed

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.util.Preconditions
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpDataFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * It is volatile so that cancel sees the call stored by loadData, even when the two run on
     * different threads.
     */
    @Volatile
    private var call: Call? = null
    private var responseBody: ResponseBody? = null
    private var stream: InputStream? = null

    override fun cancel() {
        call?.cancel()
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) {
        }
        responseBody?.close()
        callback = null
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // The cache key string serves as the request URL, and each Glide header is copied onto the
        // request.
        val request = Request.Builder().url(url.cacheKey).apply {
            url.headers.forEach { (header, value) ->
                addHeader(header, value)
            }
        }.build()
        this.callback = callback
        call = client.newCall(request)
        call!!.enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) {
        callback!!.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody = response.body
        if (response.isSuccessful) {
            val contentLength = Preconditions.checkNotNull(responseBody).contentLength()
            // The stream is wrapped with the declared length so it can check that the body is not
            // cut short; OkHttp reports -1 when the length is unknown.
            stream = ContentLengthInputStream.obtain(responseBody!!.byteStream(), contentLength)
            callback!!.onDataReady(stream)
        } else {
            // A status outside 200–299 fails the load with the HTTP message and code.
            callback!!.onLoadFailed(HttpException(response.message, response.code))
        }
    }
}
