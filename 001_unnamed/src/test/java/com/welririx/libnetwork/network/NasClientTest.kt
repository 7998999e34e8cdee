/*
 * Tests the network clients against a NasServer started on stubs/nas/media before each test and
 * stopped after it. Teardown also clears the global token and refresh listener, so no test sees
 * another's. apiClient builds an HttpUtil with logging, signing and token-error interceptors. The
 * tests cover the signed headers, a 401 that refreshes and resends, and a refresh that never ends.
 * They also check that StreamingHttpClientFactory builds a new client when the proxy changes. The
 * last two show how a reset connection and a cancelled slow request come out of requestResponse.
 */
package com.welririx.libnetwork.network

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welririx.libnetwork.network.error.ErrorType
import com.welririx.libnetwork.network.interceptor.RequestInterceptor
import com.welririx.libnetwork.network.interceptor.logging.Level
import com.welririx.libnetwork.network.interceptor.logging.LoggingInterceptor
import com.welririx.trimphotolib.bean.UserInfoResult
import com.welririx.trimphotolib.service.interceptor.PhotoLibRequestHeaders
import com.welririx.trimphotolib.service.interceptor.TokenErrorInterceptor
import nas.NasServer
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppHeaderProvider
import unnamed.RequestKeyProvider
import unnamed.TokenRefreshHolder
import unnamed.TokenRefreshListener
import unnamed.TokenState
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.nio.file.Files
import java.nio.file.Path
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.TrimPhotoApi

/** The photo API client as AppInitializer.apply builds it, and the player's streaming client, against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class NasClientTest {
    private lateinit var nas: NasServer

    @Before
    fun startNas() {
        // Port 0 lets the system pick a free port; the URLs are always read back through
        // baseUrl().
        nas = NasServer.start(Path.of("stubs/nas/media"), 0)
    }

    @After
    fun stopNas() {
        nas.stop()
        // TokenState and TokenRefreshHolder are process-wide objects, so both are reset here.
        TokenState.token = ""
        TokenRefreshHolder.listener = null
    }

    /** The interceptors and settings of AppInitializer.apply. */
    private fun apiClient(baseUrl: String, ddns: Boolean = false): HttpUtil {
        val config = HttpUtil.HttpConfig(baseUrl = baseUrl, isDDNS = ddns)
        config.signKey = "YOUR_SIGN_KEY"
        config.headerProvider = AppHeaderProvider()
        return HttpUtil().apply {
            init(
                RuntimeEnvironment.getApplication(), config, arrayOf<Interceptor>(
                    LoggingInterceptor.Builder().loggable(false).setLevel(Level.BASIC).log(4)
                        .request("Request").response("Response").build(),
                    RequestInterceptor(paramProvider = RequestKeyProvider()),
                    TokenErrorInterceptor()
                )
            )
        }
    }

    /**
     * Parses a body with GsonTypeAdapterFactory registered; the anonymous TypeToken keeps the
     * generic type BaseResponse<UserInfoResult>.
     */
    private fun userInfo(body: String): BaseResponse<UserInfoResult> =
        GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create()
            .fromJson(body, object : TypeToken<BaseResponse<UserInfoResult>>() {}.type)

    @Test
    fun aSignedRequestWithTheLoginTokenGetsTheNasAnswer_alsoOverDdns() {
        TokenState.token = "t1"
        // A DDNS address is resolved by SmartDns, which keeps the addresses that answer for the host.
        val localhost = nas.baseUrl().replace("127.0.0.1", "localhost")
        // The plain client and the DDNS one must pass exactly the same checks.
        for (client in listOf(apiClient(nas.baseUrl()), apiClient(localhost, ddns = true))) {
            client.okHttpClient.newCall(Request.Builder().url(client.config.baseUrl + "/p/api/v1/user/info").build())
                .execute().use { response ->
                    assertEquals(200, response.code)
                    val answer = userInfo(response.body!!.string())
                    assertTrue(answer.isSuccess())
                    assertEquals("admin", answer.data!!.name)
                    val sent = response.request
                    assertEquals("t1", sent.header("accessToken"))
                    assertNotNull(sent.url.queryParameter("nonce"))
                    // authx must hold a six-digit nonce, a numeric timestamp and a 64-character
                    // lowercase hex sign; on failure the header itself is the message.
                    assertTrue(sent.header("authx")!!, sent.header("authx")!!.matches(Regex("nonce=\\d{6}&timestamp=\\d+&sign=[0-9a-f]{64}")))
                }
        }
    }

    @Test
    fun anUnauthorizedRequestAsksForANewTokenAndIsSentAgainWithIt() {
        val asked = mutableListOf<Int>()
        TokenRefreshHolder.listener = object : TokenRefreshListener {
            // Records the status, stores the new token and clears the refreshing flag; the test
            // expects the call to come back with the token "fresh".
            override fun refreshToken(statusCode: Int, responseHeaders: Map<String, List<String>>) {
                asked += statusCode
                TokenState.token = "fresh"
                TokenRefreshHolder.refreshing = false
            }
        }
        val client = apiClient(nas.baseUrl())

        client.okHttpClient.newCall(Request.Builder().url(nas.baseUrl() + "/p/api/v1/user/info").build())
            .execute().use { response ->
                assertEquals(listOf(401), asked)
                assertEquals(200, response.code)
                assertEquals("fresh", response.request.header("accessToken"))
                assertEquals("admin", userInfo(response.body!!.string()).data!!.name)
            }
    }

    @Test
    fun anUnauthorizedRequestWhoseRefreshFailsAsksOnceAndGetsItsAnswer() {
        // the Dart side never reports a new token, so the refreshing flag stays set
        val asked = mutableListOf<Int>()
        TokenRefreshHolder.listener = object : TokenRefreshListener {
            override fun refreshToken(statusCode: Int, responseHeaders: Map<String, List<String>>) {
                // Synchronized because the listener runs on the executor's thread while the test
                // thread reads the list.
                synchronized(asked) { asked += statusCode }
            }
        }
        val call = apiClient(nas.baseUrl()).okHttpClient.newCall(Request.Builder().url(nas.baseUrl() + "/p/api/v1/user/info").build())
        val thread = Executors.newSingleThreadExecutor()
        try {
            // The call runs on its own thread with a ten-second limit, so a hang fails the test
            // instead of blocking it; the 401 must come back unchanged.
            assertEquals(401, thread.submit<Int> { call.execute().use { it.code } }.get(10, TimeUnit.SECONDS))
            assertEquals(listOf(401), synchronized(asked) { asked.toList() })
        } finally {
            thread.shutdownNow()
            // The listener never clears the global flag, so it is reset here for the tests that
            // follow.
            TokenRefreshHolder.refreshing = false
        }
    }

    @Test
    fun theStreamingClientFetchesAnOriginalAndIsRebuiltWhenTheProxyChanges() {
        TokenState.token = "t1"
        val base = nas.baseUrl()
        val url = "$base/p/api/v1/download/original/1"
        // The factory is configured with the base before get is called for a URL under it.
        StreamingHttpClientFactory.configure(RuntimeEnvironment.getApplication(), StreamingHttpConfig(base))
        val direct = StreamingHttpClientFactory.get(url)
        direct.newCall(url, PhotoLibRequestHeaders.playerHeaders()).execute().use {
            assertEquals(200, it.code)
            // The whole body must arrive: its length equals the size of beach.jpg on disk.
            assertEquals(Files.size(Path.of("stubs/nas/media/beach.jpg")), it.bodyStream.readBytes().size.toLong())
        }

        // A proxy where nothing listens: the rebuilt client goes through it and fails.
        val deadPort = ServerSocket(0).use { it.localPort }
        StreamingHttpClientFactory.updateProxy(base, "127.0.0.1", deadPort)
        val proxied = StreamingHttpClientFactory.get(url)
        // Changing the proxy makes get return a different client.
        assertNotSame(direct, proxied)
        var failed = false
        try {
            proxied.newCall(url, PhotoLibRequestHeaders.playerHeaders()).execute().close()
        } catch (e: IOException) {
            failed = true
        }
        assertTrue(failed)

        // An empty host with port 0 removes the proxy, and the next client reaches the server
        // directly again.
        StreamingHttpClientFactory.updateProxy(base, "", 0)
        StreamingHttpClientFactory.get(url).newCall(url, PhotoLibRequestHeaders.playerHeaders()).execute().use {
            assertEquals(200, it.code)
        }
    }

    @Test
    fun aNasThatDropsTheConnectionIsReportedAsANetworkErrorNotATimeout() {
        // The NAS takes the request and then resets the connection (as one that restarts does).
        val dropping = ServerSocket(0)
        thread(isDaemon = true) {
            while (!dropping.isClosed) {
                val socket = runCatching { dropping.accept() }.getOrNull() ?: break
                socket.getInputStream().read(ByteArray(1024))
                // A linger time of 0 makes close reset the connection instead of ending it
                // normally, after the request has been read.
                socket.setSoLinger(true, 0)
                socket.close()
            }
        }
        val client = apiClient("http://127.0.0.1:${dropping.localPort}")
        // use closes the listening socket after the call, so accept throws, runCatching gives null
        // and the loop breaks.
        val answer = dropping.use { runBlocking { client.requestResponse { client.create(TrimPhotoApi::class.java).getUserInfo() } } }
        // requestResponse does not throw on the reset; it returns a BaseResponse carrying
        // NETWORK_ERROR's code.
        assertEquals(ErrorType.NETWORK_ERROR.code, answer.code)
    }

    @Test
    fun aRequestLeftWhileTheNasIsSlowEndsWithoutAnAnswer() {
        // The NAS takes the request and does not answer yet; the page that asked is left meanwhile.
        val slow = ServerSocket(0)
        // Accepts each connection but never reads or answers, so the request waits with no reply.
        thread(isDaemon = true) { while (!slow.isClosed) runCatching { slow.accept() }.getOrNull() ?: break }
        val client = apiClient("http://127.0.0.1:${slow.localPort}")
        var answer: BaseResponse<*>? = null
        slow.use {
            runBlocking {
                // Runs on the IO dispatcher; after 500 ms the job is cancelled and joined, so the
                // assignment never happens and answer stays null.
                val asking = launch(Dispatchers.IO) { answer = client.requestResponse { client.create(TrimPhotoApi::class.java).getUserInfo() } }
                delay(500)
                asking.cancelAndJoin()
            }
        }
        assertNull(answer)
    }
}
