/*
 * Manages the player's on-disk cache under a single folder in the app's cache root, using the
 * external cache first and the internal cache otherwise. Each video gets its own subfolder named
 * by the MD5 hex of its trimmed key. The two clear methods share one background IO coroutine
 * scope, so they return at once and swallow any exception. Only getPerVideoDir and getParentDir
 * create folders; clearing never does.
 */
package com.lorviro.player.widget.media

import android.content.Context
import android.os.StatFs
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * 播放器缓存管理器。
 *
 * - 播放缓存统一存放在应用私有缓存目录：
 *   `{cacheRoot}/trim_video_cache/`
 * - 卸载 App 后系统自动清理该目录下的所有内容
 */
object PlayerCacheManager {
    private const val PARENT_DIR_NAME = "trim_video_cache"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later clear calls still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 清空应用的所有播放缓存（协程异步执行）。
     * 清除 `{cache}/trim_video_cache/` 下的全部内容。
     */
    @JvmStatic
    fun clearAllCaches(context: Context) {
        scope.launch {
            try {
                // Passing false avoids creating the folder only to empty it; a missing or
                // unwritable folder ends the job quietly.
                val rootDir = getParentDir(context, createIfNotExists = false) ?: return@launch
                val children = rootDir.listFiles() ?: return@launch
                for (child in children) {
                    // Checked between top-level children, so a cancelled job stops early and can
                    // leave some entries behind.
                    if (!isActive) return@launch
                    if (child != null && child.exists()) {
                        // Only the contents are removed; the parent folder itself stays.
                        deleteRecursive(child)
                    }
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * 清除指定视频的缓存。
     * 删除给定路径对应的缓存目录。
     */
    @JvmStatic
    fun clearCacheForVideo(dirPath: String?) {
        scope.launch {
            try {
                // A null or empty path, or one that does not exist, is a silent no-op.
                if (dirPath.isNullOrEmpty()) return@launch
                val dir = File(dirPath)
                if (!dir.exists()) return@launch
                deleteRecursive(dir)
            } catch (_: Exception) {}
        }
    }

    /**
     * Depth-first, so children are removed before their directory. File.delete fails on a
     * non-empty directory. Failed deletes are ignored.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { deleteRecursive(it) }
        }
        fileOrDirectory.delete()
    }

    /**
     * 获取用于缓存的根目录（私有目录，卸载后自动清理）。
     * 优先 externalCacheDir，其次 internalCacheDir。
     * externalCacheDir 路径为 `/Android/data/{package}/cache/`，属于应用私有，
     * 不需要 WRITE_EXTERNAL_STORAGE 权限即可使用。
     */
    @JvmStatic
    fun getCacheRoot(context: Context): File? {
        val extCache = context.externalCacheDir
        // A candidate must exist, be a directory and be writable. externalCacheDir can be null
        // when external storage is unavailable.
        if (extCache != null && extCache.exists() && extCache.isDirectory && extCache.canWrite()) {
            return extCache
        }
        val internalCache = context.cacheDir
        if (internalCache != null && internalCache.exists() && internalCache.isDirectory && internalCache.canWrite()) {
            return internalCache
        }
        return null
    }

    /**
     * 获取播放缓存根目录 `{cacheRoot}/trim_video_cache/`。
     */
    @JvmStatic
    fun getParentDir(context: Context, createIfNotExists: Boolean = true): File? {
        val root = getCacheRoot(context) ?: return null
        val parent = File(root, PARENT_DIR_NAME)
        // The mkdirs result is ignored; the checks below decide whether the folder is usable.
        if (createIfNotExists) parent.mkdirs()
        if (parent.exists() && parent.isDirectory && parent.canWrite()) return parent
        return null
    }

    /**
     * 为指定 key 创建并返回对应的缓存目录（目录名为 key 的 MD5）。
     */
    @JvmStatic
    fun getPerVideoDir(context: Context, key: String?): File? {
        // Trimming maps "a" and " a " to the same folder; a null or blank key yields null.
        val trimmed = key?.trim() ?: return null
        if (trimmed.isEmpty()) return null
        val parent = getParentDir(context) ?: return null
        val folderName = md5Hex(trimmed)
        val perVideo = File(parent, folderName)
        perVideo.mkdirs()
        if (perVideo.exists() && perVideo.isDirectory && perVideo.canWrite()) return perVideo
        return null
    }

    /**
     * 根据设备可用磁盘空间计算推荐缓存上限：可用空间的一半，最多 1GB；失败时返回 0。
     */
    fun calculateLegacyCacheSize(cacheDirPath: String): Long {
        return try {
            val trimmed = cacheDirPath.trim()
            if (trimmed.isEmpty()) return 0L
            val file = File(trimmed)
            if (!file.exists()) return 0L
            val stat = StatFs(file.absolutePath)
            val totalBytes = stat.availableBytes
            // For example, 3 GiB available gives 1.5 GiB, capped to 1 GiB below; 800 MiB available
            // gives 400 MiB.
            val targetBytes = (totalBytes * 0.5).toLong()
            val maxCap = 1024L * 1024 * 1024
            min(targetBytes, maxCap)
        } catch (_: Exception) {
            0L
        }
    }

    fun md5Hex(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(bytes.size * 2)
        // For a Byte, %02x prints negative values as their unsigned form, so each byte gives
        // exactly two characters: 32 for MD5.
        for (b in bytes) sb.append(String.format("%02x", b))
        return sb.toString()
    }
}
