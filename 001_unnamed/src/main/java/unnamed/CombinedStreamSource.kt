package unnamed

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.IOException

/**
 * Reads through the caching source; if that cannot open the data, the same request goes straight to the upstream
 * source instead. Reads, uri, headers and close go to whichever source opened.
 */
@UnstableApi
class CombinedStreamSource(
    private val cacheSource: DataSource,
    private val upstreamSource: DataSource,
) : DataSource {
    private var current: DataSource? = null

    override fun addTransferListener(transferListener: TransferListener) {
        cacheSource.addTransferListener(transferListener)
        upstreamSource.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        return try {
            current = cacheSource
            cacheSource.open(dataSpec)
        } catch (e: IOException) {
            try { cacheSource.close() } catch (_: IOException) {}
            current = upstreamSource
            upstreamSource.open(dataSpec)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        (current ?: throw IOException("not opened")).read(buffer, offset, length)

    override fun getUri(): Uri? = current?.uri

    override fun getResponseHeaders(): Map<String, List<String>> = current?.responseHeaders ?: emptyMap()

    override fun close() {
        val source = current
        current = null
        source?.close()
    }
}
