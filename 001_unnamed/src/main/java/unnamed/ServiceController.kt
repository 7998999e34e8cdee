/*
 * Runs UPnP service actions against one control point and an optional service descriptor. Each
 * action method first calls isUnsupported and, when the action is missing, reports a fixed message
 * through notifyFailure; otherwise it builds a dedicated action object and passes it to
 * executeAction, which wraps it in LoggingActionCallback and submits it through the control point.
 * notifySuccess and notifyFailure hand results to listeners on the main thread via the shared
 * main-looper handler. AvTransportController covers playback and RendererController covers volume.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Formatter
import java.util.Locale

/**
 * 服务控制器基类
 *
 * 封装所有服务控制的公共逻辑：后台任务提交、不支持检测、回调通知、动作执行、订阅
 * 具体服务通过继承并实现各自的业务接口来扩展功能
 */
abstract class ServiceController(
    /** 控制点 */
    val controlPoint: ControlPoint,
    /** 服务描述符 */
    val service: ServiceDescriptor?
) {

    /** 主线程 Handler，用于确保回调在主线程执行 */
    val handler = Handler(Looper.getMainLooper())

    /** 服务日志记录器，由子类提供 */
    abstract val logger: TaggedLogger

    /**
     * 提交后台动作任务
     *
     * 将 [actionCallback] 包装为 [LoggingActionCallback]，绑定控制点后提交到控制点的执行器线程池
     *
     * @param actionCallback 动作回调
     * @param isStatusCheck 传给 [LoggingActionCallback] 的标志
     */
    fun executeAction(actionCallback: ActionCallback, isStatusCheck: Boolean) {
        val point = controlPoint
        val callback: ActionCallback =
            LoggingActionCallback(actionCallback, isStatusCheck)
        // controlPoint must be a ControlPointImpl; any other ControlPoint implementation makes
        // this cast throw ClassCastException.
        val pointImpl = point as ControlPointImpl
        ControlPointImpl.d.fine("Invoking action in background: $callback")
        // The control point is stored on the wrapper, under the wrapper's own monitor, before the
        // wrapper is submitted, so it is already set when the submitted task starts.
        synchronized(callback) {
            callback.e = pointImpl
        }
        pointImpl.a.n().submit(callback)
    }

    /**
     * 检查指定动作是否在服务中不支持
     *
     * 如果服务描述为空或动作不存在，则记录不支持的动作并返回 true，
     * 否则返回 false
     *
     * @param actionName 动作名称
     * @return 如果动作不支持则返回 true
     */
    fun isUnsupported(actionName: String): Boolean {
        // A null service descriptor counts as unsupported for every name, so without a descriptor
        // every action method in both controllers ends in notifyFailure and logs the name each
        // time.
        val unsupported = service?.getAction(actionName) == null
        if (unsupported) {
            TaggedLogger.logInfo(logger, "[Unsupported]${actionName}")
        }
        return unsupported
    }

    /**
     * 在主线程发送失败通知
     *
     * 当前不在主线程时通过 Handler 将 [FailureNotifier] 投递到主线程，否则直接执行
     *
     * @param resultListener 结果监听器，若为 null 则不执行任何操作
     * @param exception 错误信息
     * @param T 结果类型
     */
    fun <T> notifyFailure(resultListener: UpnpActionListener<T>?, exception: String) {
        // A null listener returns before any notifier is built, so nothing is posted.
        if (resultListener == null) {
            return
        }
        val fN = FailureNotifier(resultListener, exception)
        // Off the main thread the notifier is posted and this returns before the listener runs; on
        // the main thread the listener runs synchronously before return. The handler is bound to
        // the main looper at construction, so posting works from any thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(fN)
            return
        }
        fN.run()
    }

    /**
     * 在主线程发送成功通知
     *
     * 当前不在主线程时通过 Handler 将 [SuccessNotifier] 投递到主线程，否则直接执行
     *
     * @param resultListener 结果监听器，若为 null 则不执行任何操作
     * @param successData 成功数据
     * @param T 结果类型
     */
    fun <T> notifySuccess(resultListener: UpnpActionListener<T>?, successData: T) {
        if (resultListener == null) {
            return
        }
        val sN = SuccessNotifier(resultListener, successData)
        // Same threading rule as notifyFailure: posted when called off the main thread, run inline
        // otherwise.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(sN)
            return
        }
        sN.run()
    }

    /**
     * 订阅服务状态变化
     *
     * 创建 [LastChangeSubscription]，绑定控制点后提交到后台线程执行
     *
     * @param subscriptionCallback 订阅回调
     * @param lastChangeParser LastChange 解析器
     */
    fun subscribe(
        subscriptionCallback: SubscriptionCallback,
        lastChangeParser: LastChangeParser
    ) {
        // Follows executeAction's steps with the same ControlPointImpl cast requirement, but the
        // descriptor is passed even when null, and the subscription goes to execute rather than
        // submit.
        val point = controlPoint
        val descriptor = service
        val subscription =
            LastChangeSubscription(descriptor, lastChangeParser, subscriptionCallback)
        val pointImpl = point as ControlPointImpl
        ControlPointImpl.d.fine("Invoking subscription in background: $subscription")
        synchronized(subscription) {
            subscription.f = pointImpl
        }
        pointImpl.a.n().execute(subscription)
    }

    /**
     * AVTransport 服务控制器
     *
     * 实现 [AvTransportInterface]，提供播放控制相关的所有操作，
     * 包括播放/暂停/停止、跳转、设置媒体 URI、获取位置/媒体/传输信息
     *
     * @property logger 使用 "AvTransportService" 作为日志标签
     */
    class AvTransportController(controlPoint: ControlPoint, service: ServiceDescriptor?) :
        ServiceController(controlPoint, service), AvTransportInterface {

        /** 日志标签 */
        override val logger: TaggedLogger = TaggedLogger("AvTransportService")

        /**
         * 跳转操作开始
         * @param position 跳转目标位置（毫秒）
         * @param seekCallback 跳转完成回调
         */
        override fun seek(position: Long, seekCallback: SeekCallback) {
            // position is in milliseconds and integer division drops the remainder, e.g. 3725999
            // ms becomes 3725 s, logged as 01:02:05. This string is built and logged before the
            // support check, so it appears even for unsupported services.
            val durationSeconds = position / 1000
            val peekSeconds = durationSeconds
            val hour = peekSeconds / 3600
            val minute = (peekSeconds % 3600) / 60
            val second = peekSeconds % 60
            val timeStr = StringBuilder().apply {
                append(if (hour < 10) "0" else "").append(hour).append(":")
                append(if (minute < 10) "0" else "").append(minute).append(":")
                append(if (second < 10) "0" else "").append(second)
            }.toString()
            TaggedLogger.logDebug(logger, "Seek: $timeStr")
            if (isUnsupported("Seek")) {
                val msg = "Service not support this action."
                notifyFailure(seekCallback, msg)
                return
            }
            // The target is recomputed with the same split and formatted with Locale.US, so %02d
            // yields ASCII digits whatever the default locale; hours above 99 widen, e.g. 360000 s
            // gives 100:00:00.
            val hours = peekSeconds / 3600
            val minutes = (peekSeconds / 60) % 60
            val seconds = peekSeconds % 60
            val target = Formatter(
                StringBuilder(),
                Locale.US
            ).format("%02d:%02d:%02d", hours, minutes, seconds).toString()
            executeAction(
                SeekAction(this, seekCallback, service, target),
                true
            )
        }

        /**
         * 以视频条目的 DIDL-Lite 元数据设置投屏媒体 URI
         * @param uri 媒体 URL
         * @param title 显示标题
         * @param addToGalleryCallback 设置完成回调
         */
        override fun setAvTransportUri(
            uri: String,
            title: String,
            addToGalleryCallback: AddToGalleryCallback
        ) {
            TaggedLogger.logDebug(logger, "SetAVTransportURI: $title, $uri")
            if (isUnsupported("SetAVTransportURI")) {
                notifyFailure(
                    addToGalleryCallback,
                    "Service not support this action."
                )
                return
            }
            val items = listOf<Any>()
            // Title and URI are escaped only for the metadata: the escaped title is both the item
            // id attribute and dc:title, and the escaped URI is the res text. escapeXml replaces &
            // first, so entities added by later replacements are not escaped again, e.g. A<B
            // becomes A&lt;B, not A&amp;lt;B.
            val safeTitle = escapeXml(title)
            val safeUri = escapeXml(uri)
            val imageElem = StringBuilder().apply {
                append("<item id=").apply { append("\"") }.append(safeTitle).apply { append("\"") }.apply { append(" parentID=\"-1\"") }.apply { append(" restricted=\"1\"") }.apply { append(">") }
                append("<dc:title>").append(safeTitle).append("</dc:title>")
                append("<upnp:class>object.item.videoItem</upnp:class>")
                // protocolInfo is fixed to video/mp4 whatever the URI points to.
                append("<res protocolInfo=\"http-get:*:video/mp4:*;DLNA.ORG_OP=01;\">")
                append(safeUri)
                append("</res>")
                append("</item>")
            }.toString()
            // The item is wrapped in an XML declaration and a DIDL-Lite root declaring the
            // default, dc and upnp namespaces its elements use.
            val didl = StringBuilder().apply {
                append("<?xml").apply { append(" version=\"1.0\"") }.apply { append("?>") }
                append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
                append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
                append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">")
            }.append(String.format("%s", imageElem)).apply { append("</DIDL-Lite>") }.toString()
            // The unescaped uri goes to SetUriAction as the transport URI, alongside the escaped
            // DIDL metadata.
            executeAction(
                SetUriAction(uri, didl, this, addToGalleryCallback, service),
                true
            )
        }

        /** 转义 XML 特殊字符，使文本可安全放入元数据 */
        private fun escapeXml(text: String): String = text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")

        /**
         * 设置设备要连接的 URI 地址
         * @param uri 媒体资源 URI
         * @param metadata 媒体元数据
         * @param setDataSourceCallback 设置数据源回调
         */
        override fun setAvTransportUriWithMetadata(
            uri: String,
            metadata: String,
            setDataSourceCallback: SetDataSourceCallback
        ) {
            // Unlike setAvTransportUri, the caller's metadata is passed through as given, with no
            // escaping or wrapping, and is logged in full.
            TaggedLogger.logDebug(logger, "SetAVTransportURI: $metadata, $uri")
            if (isUnsupported("SetAVTransportURI")) {
                val msg = "Service not support this action."
                notifyFailure(setDataSourceCallback, msg)
                return
            }
            executeAction(
                SetUriMetadataAction(uri, metadata, this, setDataSourceCallback, service),
                true
            )
        }

        /**
         * 获取当前播放位置信息
         * @param durationCallback 时长查询回调
         */
        override fun getPositionInfo(durationCallback: DurationCallback) {
            // The only action in these controllers that skips the debug log and passes false as
            // LoggingActionCallback's flag; every other action passes true.
            if (isUnsupported("GetPositionInfo")) {
                val msg = "Service not support this action."
                notifyFailure(durationCallback, msg)
                return
            }
            executeAction(
                GetPositionInfoAction(this, durationCallback, service),
                false
            )
        }

        /**
         * 开始媒体播放
         * @param trackerSession 播放结果回调
         */
        override fun play(trackerSession: FastScrollerCallback) {
            // Play, GetTransportInfo, Stop, GetMediaInfo and Pause below share one shape: log,
            // support check by action name, then a dedicated action object that receives this
            // controller, the listener and the descriptor.
            TaggedLogger.logDebug(logger, "Play")
            if (isUnsupported("Play")) {
                val msg = "Service not support this action."
                notifyFailure(trackerSession, msg)
                return
            }
            executeAction(
                PlayerTrackerSession(this, trackerSession, service),
                true
            )
        }

        /**
         * 获取当前传输状态信息
         * @param statusCallback 传输状态回调
         */
        override fun getTransportInfo(statusCallback: StatusCallback) {
            TaggedLogger.logDebug(logger, "GetTransportInfo")
            if (isUnsupported("GetTransportInfo")) {
                val msg = "Service not support this action."
                notifyFailure(statusCallback, msg)
                return
            }
            executeAction(
                GetTransportInfoAction(this, statusCallback, service),
                true
            )
        }

        /**
         * 停止媒体播放
         * @param stopCallback 播放停止回调
         */
        override fun stop(stopCallback: UpnpActionListener<Unit>) {
            TaggedLogger.logDebug(logger, "Stop")
            if (isUnsupported("Stop")) {
                val msg = "Service not support this action."
                notifyFailure(stopCallback, msg)
                return
            }
            executeAction(
                StopActionHandler(this, stopCallback, service),
                true
            )
        }

        /**
         * 获取当前媒体信息
         * @param callbackAdapter 媒体信息回调
         */
        override fun getMediaInfo(callbackAdapter: ResultCallbackAdapter) {
            TaggedLogger.logDebug(logger, "GetMediaInfo")
            if (isUnsupported("GetMediaInfo")) {
                val msg = "Service not support this action."
                notifyFailure(callbackAdapter, msg)
                return
            }
            executeAction(
                GetMediaInfoAction(this, callbackAdapter, service),
                true
            )
        }

        /**
         * 暂停媒体播放
         * @param exitCallback 暂停结果回调
         */
        override fun pause(exitCallback: ResultCallbackAdapter2) {
            TaggedLogger.logDebug(logger, "Pause")
            if (isUnsupported("Pause")) {
                val msg = "Service not support this action."
                notifyFailure(exitCallback, msg)
                return
            }
            executeAction(
                PauseAction(this, exitCallback, service),
                true
            )
        }
    }

    /**
     * Renderer 服务控制器
     *
     * 实现 [RendererInterface]，提供音量控制相关的操作，
     * 包括设置音量和获取音量
     *
     * @property logger 使用 "RendererService" 作为日志标签
     */
    class RendererController(controlPoint: ControlPoint, service: ServiceDescriptor?) :
        ServiceController(controlPoint, service), RendererInterface {

        /** 日志标签 */
        override val logger: TaggedLogger = TaggedLogger("RendererService")

        /**
         * 设置目标渲染设备音量
         * @param volume 音量值
         * @param volumeCallback 设置音量结果回调
         */
        override fun setVolume(volume: Int, volumeCallback: VolumeCallback) {
            // The volume is logged and passed to SetVolumeAction unchanged.
            TaggedLogger.logDebug(logger, "SetVolume: $volume")
            if (isUnsupported("SetVolume")) {
                val msg = "Service not support this action."
                notifyFailure(volumeCallback, msg)
                return
            }
            executeAction(
                SetVolumeAction(this, volumeCallback, service, volume),
                true
            )
        }

        /**
         * 获取音量
         * @param volumeLevelCallback 音量级别回调
         */
        override fun getVolume(volumeLevelCallback: IntCallback) {
            // Reads the volume through MasterVolumeAction, with the same unsupported-action
            // handling as setVolume.
            TaggedLogger.logDebug(logger, "GetVolume")
            if (isUnsupported("GetVolume")) {
                val msg = "Service not support this action."
                notifyFailure(volumeLevelCallback, msg)
                return
            }
            executeAction(
                MasterVolumeAction(this, volumeLevelCallback, service),
                true
            )
        }
    }
}
