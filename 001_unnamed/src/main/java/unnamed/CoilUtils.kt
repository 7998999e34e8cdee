/*
 * Shared image-loading helpers: bitmap configs chosen by API level, an empty OkHttp header set,
 * quiet closing, MIME lookup from a URL's file extension, a RequestManager stored in each view's
 * tag, and target-size resolution. The members do not call one another. The only state written is
 * the view tag set by getRequestManager.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import coil.base.R
import java.io.Closeable
import okhttp3.Headers

/**
 * Coil 工具类
 *
 * 提供 Coil 图片加载框架的通用工具函数和配置常量。
 * 用于管理位图配置、硬件加速配置、请求管理器等核心功能。
 */
object CoilUtils {
    /**
     * RGBA_F16 exists only from API 26, so older devices list ARGB_8888 alone.
     */
    @JvmField
    val SUPPORTED_CONFIGS: Array<Bitmap.Config> =
        if (Build.VERSION.SDK_INT >= 26) {
            arrayOf<Bitmap.Config>(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            arrayOf<Bitmap.Config>(Bitmap.Config.ARGB_8888)
        }

    /**
     * HARDWARE exists only from API 26; older levels get ARGB_8888 so callers always receive a
     * config the device has.
     */
    @JvmField
    val HARDWARE_CONFIG: Bitmap.Config =
        if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

    /**
     * Built once with no entries and shared by every user of the object.
     */
    @JvmField
    val EMPTY_HEADERS: Headers = Headers.Builder().build()

    /**
     * 安全地关闭可关闭资源
     *
     * RuntimeException 会被重新抛出，其他异常将被忽略。
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        // RuntimeExceptions reach the caller. Any other Exception, such as an IOException from
        // close, is dropped. Errors are not caught either, since they are not Exceptions.
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // 忽略
        }
    }

    /**
     * 根据文件 URL 获取 MIME 类型
     *
     * @param map MIME 类型映射表
     * @param urlString 文件 URL 字符串
     * @return 对应的 MIME 类型字符串，如果无法识别则返回 null
     */
    @JvmStatic
    fun getMimeType(map: MimeTypeMap, urlString: String?): String? {
        // Null or blank input returns null without consulting the map.
        if (urlString != null && !urlString.isBlank()) {
            var extension: String = urlString
            // The fragment is cut before the query, so a '?' inside the fragment cannot cut the
            // path. Example: "a/b/photo.JPG?x=1#y" becomes "a/b/photo.JPG?x=1", then
            // "a/b/photo.JPG".
            val hashIndex = extension.lastIndexOf('#')
            if (hashIndex != -1) {
                extension = extension.substring(0, hashIndex)
            }

            val queryIndex = extension.lastIndexOf('?')
            if (queryIndex != -1) {
                extension = extension.substring(0, queryIndex)
            }

            // Only the last path segment is kept, so a dot in a directory name, as in "a.b/file",
            // is not taken as the extension.
            val lastSlash = extension.lastIndexOf('/')
            if (lastSlash != -1) {
                extension = extension.substring(lastSlash + 1)
            }

            // Text after the last dot is used, so "photo.tar.gz" gives "gz". A name without a dot
            // passes an empty extension. Case is left unchanged.
            val lastDot = extension.lastIndexOf('.')
            if (lastDot != -1) {
                extension = extension.substring(lastDot + 1)
            } else {
                extension = ""
            }

            return map.getMimeTypeFromExtension(extension)
        } else {
            return null
        }
    }

    /**
     * 获取或创建视图绑定的请求管理器
     *
     * @param view 需要绑定请求管理器的视图
     * @return 视图对应的请求管理器实例
     */
    @JvmStatic
    fun getRequestManager(view: View): RequestManager {
        // The fast path reads the tag without locking. The tag is read again inside
        // synchronized(view), so two threads that both miss cannot each create and register a
        // manager.
        val tag = view.getTag(R.id.coil_request_manager)
        if (tag is RequestManager) {
            return tag
        }
        return synchronized(view) {
            val current = view.getTag(R.id.coil_request_manager)
            if (current is RequestManager) {
                current
            } else {
                // The manager is added as an attach-state listener before it is stored in the tag,
                // so every later caller gets one that already receives attach and detach events.
                val requestManager = RequestManager(view)
                view.addOnAttachStateChangeListener(requestManager)
                view.setTag(R.id.coil_request_manager, requestManager)
                requestManager
            }
        }
    }

    /**
     * 解析目标尺寸
     *
     * 像素尺寸直接返回其值，否则根据缩放类型返回 Integer.MIN_VALUE 或 Integer.MAX_VALUE。
     *
     * @param size 原始尺寸
     * @param scale 缩放类型
     * @return 解析后的尺寸值
     */
    @JvmStatic
    fun resolveDimension(size: SizeDimension, scale: SizeScale): Int {
        if (size is SizeDimension.Pixels) {
            return size.px
        }
        return when (scale) {
            SizeScale.FILL -> Int.MIN_VALUE
            SizeScale.FIT -> Int.MAX_VALUE
        }
    }

    /** 检查 URI 是否为 Android asset 文件 URI */
    @JvmStatic
    fun isAndroidAssetUri(uri: Uri): Boolean {
        return uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
    }
}
