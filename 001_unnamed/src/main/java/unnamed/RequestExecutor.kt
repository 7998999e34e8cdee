package unnamed

import com.welririx.libnetwork.network.BaseResponse

/** Runs a NAS request on the IO dispatcher, showing its error as [PhotoHttpUtil] does; the data, or null on failure. */
object RequestExecutor {
    suspend fun <T> execute(block: suspend () -> BaseResponse<T>): T? = PhotoHttpUtil.requestNetwork(block = block)
}
