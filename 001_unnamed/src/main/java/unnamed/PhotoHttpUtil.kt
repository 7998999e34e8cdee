/*
 * Holds the app's one HttpUtil and runs photo API requests through it. Requests run on the IO
 * dispatcher, and a thrown error becomes an error response. Failures are logged for a few codes,
 * then shown on the main thread as a toast or a loading dialog, but only while a photo page is in
 * the activity stack. getApiService builds the client on first use and then restarts the app. The
 * overloads without a type parameter forward to requestNetworkSuspend and cast the block's answer
 * to a BaseResponse.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.error.ApiException
import com.welririx.libnetwork.network.error.ErrorType
import com.welririx.libnetwork.network.error.TrimErrorType
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.Interceptor

object PhotoHttpUtil {
    /**
     * Set by initHttpUtil; getHttpUtil throws if this is read before that.
     */
    private lateinit var httpUtil: HttpUtil
    var baseTag: String = ""
    val photoFlow = MutableSharedFlow<Unit>()
    /**
     * Main-dispatcher scope, used here to relaunch httpInit after a re-init.
     */
    val mainScope = MainScope()

    var errorCount = 0
    var proxyIp: String = ""
    var proxyPort: Int = 0


    fun initHttpUtil(
        context: Application,
        config: HttpUtil.HttpConfig,
        interceptors: Array<Interceptor>
    ) {
        // Checked before httpUtil is replaced. Only a second or later init launches httpInit; the
        // first one does not.
        val httpUtilInit = ::httpUtil.isInitialized
        httpUtil = HttpUtil().apply {
            init(context, config, interceptors)
        }
        if (httpUtilInit) {
            mainScope.launch {
                httpInit()
            }
        }
    }

    fun getHttpUtil(): HttpUtil {
        return httpUtil
    }

    fun logFailedResponse(response: BaseResponse<*>?) {
        val code = response?.code
        // Logs only unknown-host, unknown and SSL failures. Other codes and a null response are
        // skipped.
        if (code != null && code in retryErrorCodes) {
            TrimLogger.getInstance().info("PhotoHttpUtil", "-----相册接口请求失败-----，code = ${response?.code}  msg = ${response?.msg}  host = ${AppInitializer.httpConfig.baseUrl} isDDNS = ${AppInitializer.httpConfig.isDDNS}")
        }
    }

    /**
     * 需要记录日志的请求失败错误码
     */
    val retryErrorCodes = intArrayOf(
        ErrorType.UN_KNOW_HOST.code,
        ErrorType.ERROR_UNKNOWN.code,
        ErrorType.SSL_ERROR.code
    )

    /**
     * 统一处理错误提示，相册页面显示时弹出toast提示
     */
    fun handleErrorCode(
        code: Int?
    ) {
        // A type that maps to ERROR_UNKNOWN gives an empty message, so no toast appears. Other
        // types give their own message.
        val baseErrorMsg = TrimErrorType(code).videoErrorType().let {
            if (it != ErrorType.ERROR_UNKNOWN) it?.getMsg() else ""
        }
        val errorCode = ErrorCode.fromCode(code)

        // The description of a known ErrorCode wins over the generic message.
        val msg = if (errorCode != null) errorCode.description else baseErrorMsg
        //STWStatus 的特殊处理，弹提示loading弹窗
        if (errorCode == ErrorCode.STWStatus && isPhotoPageShowing()) {
            // With no top activity the STW case shows nothing, because the toast branch sits in
            // the else.
            val activity = ActivityTracker.instance.topActivity
            if (activity != null) {
                val dialog = LoadingDialog.instance
                // A dialog already on screen is reused and only its text is replaced, so repeated
                // STW errors don't stack dialogs.
                if (dialog != null && dialog.isShowing) {
                    LoadingDialog.instance?.mBinding?.tvLoadingText?.text = msg
                    return
                }
                // The new dialog is kept in the shared instance, so the next STW error finds it.
                LoadingDialog.instance = LoadingDialog(activity, msg)
                LoadingDialog.instance?.show()
                return
            }
        } else if (!msg.isNullOrEmpty() && isPhotoPageShowing()) {
            ToastUtils.showToast(this, msg)
        }
    }

    /** 相册相关页面是否在页面栈中 */
    fun isPhotoPageShowing(): Boolean {
        // A reference whose activity is gone returns null and never matches.
        val activityList = ActivityTracker.instance.activityRefs
        if (activityList.isNullOrEmpty()) return false
        activityList.forEach {
            // Compares class names against the three photo pages; the first match returns true.
            if (it.get()?.let { activity -> ClassNameUtil.getName(activity) } == ClassNameUtil.getName(PhotoActivity::class.java)) return true
            if (it.get()?.let { activity -> ClassNameUtil.getName(activity) } == ClassNameUtil.getName(BackupSettingActivity::class.java)) return true
            if (it.get()?.let { activity -> ClassNameUtil.getName(activity) } == ClassNameUtil.getName(CollectPicturesActivity::class.java)) return true
        }
        return false
    }

    fun getApiService(): TrimPhotoApi {
            // With no client yet, it builds one from the app's config with no interceptors, starts
            // the launcher activity as a fresh task and kills the current process.
            if (!::httpUtil.isInitialized) {
                initHttpUtil(AppInitializer.getApp(), AppInitializer.httpConfig, emptyArray())
                // 初始化后重启应用
                val context: Context = AppInitializer.getApp()
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (launchIntent != null) {
                    val intent = Intent.makeRestartActivityTask(launchIntent.component)
                    intent?.let { context.startActivity(it) }
                }
                Process.killProcess(Process.myPid())
            }
            // Reached with a working client; each call creates a new API proxy.
            return getHttpUtil().create(TrimPhotoApi::class.java)
        }

    /**
     * 在 IO 线程执行网络请求
     * @param block: 执行请求的协程
     */
    suspend fun <T> requestNetworkSuspend(
        showSystemErrorMsg: Boolean = true,
        block: suspend () -> BaseResponse<T>
    ): BaseResponse<T> {
        // Cancellation is rethrown rather than turned into a response, so cancelling the caller
        // still stops it.
        return withContext(Dispatchers.IO) {
            // A thrown error (no network, timeout, bad certificate...) becomes a response with its error type's code.
            val baseResponse = try { block() } catch (e: CancellationException) { throw e } catch (e: Exception) { ApiException.build(e).toResponse() }
            // With showSystemErrorMsg false, both the logging and the error UI are skipped. The
            // response is still returned unchanged.
            if (showSystemErrorMsg && !baseResponse.isSuccess()) {
                logFailedResponse(baseResponse)
                // The error UI changes views, so it runs on Main, and the IO block waits for it
                // before returning.
                withContext(Dispatchers.Main) { handleErrorCode(baseResponse.code) }
            }
            baseResponse
        }.also {
            // The answer goes on in a later pass of the caller's thread: one that came before the caller had
            // suspended would be emitted within the start of a page, before its collectors subscribe.
            yield()
        }
    }

    /** 请求网络操作 返回参数泛型 */
    @JvmName("requestNetworkFun")
    suspend fun <T> requestNetwork(
        showSystemErrorMsg: Boolean = true,
        block: suspend () -> BaseResponse<T>,
    ): T? {
        // A successful response gives its data, which may itself be null. A failed response or an
        // exception gives null. Cancellation still propagates.
        return try {
            val baseResponse = requestNetworkSuspend(showSystemErrorMsg, block)
            if (baseResponse.isSuccess()) baseResponse.data else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The whole answer of [block], a request; [containsEvent] shows the server's error message when it fails. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("requestNetworkAny")
    suspend fun requestNetwork(containsEvent: Boolean, block: suspend () -> Any?): BaseResponse<Any?> =
        requestNetworkSuspend(containsEvent) { block() as BaseResponse<Any?> }

    /** One-argument form: the request block alone, its answer a [BaseResponse] that the caller casts. */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestNetworkSuspend(continuation: suspend () -> Any?): BaseResponse<Any?> =
        requestNetworkSuspend(true) { continuation() as BaseResponse<Any?> }

    /** One-argument form of [requestNetwork]: the data of a successful answer, else null. */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestNetwork(coroutine: suspend () -> Any?): Any? =
        requestNetwork(true) { coroutine() as BaseResponse<Any?> }

    /** The same for a compiled request coroutine, which takes its continuation as the argument. */
    suspend fun <C> requestNetwork(coroutine: C): Any? where C : Continuation<Any?>, C : (Continuation<Any?>) -> Any? =
        requestNetwork(coroutine = suspend { suspendCoroutineUninterceptedOrReturn<Any?> { coroutine(it) } })
}
