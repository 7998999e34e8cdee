/*
 * Turns a photo item or local picture into a playable motion-photo video. An entry point first
 * builds a PlaybackRequest, which is either a sidecar video path or a still image plus a cache
 * path. Remote stills are fetched into that cache on the IO dispatcher, and then
 * resolvePlaybackVideo hands the request to one shared MotionPhotoResolver and logs the outcome.
 * Every step logs under one verbose tag, and a missing source ends in null.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object MotionPhotoPlaybackResolver {
    private val videoResolver = MotionPhotoResolver()

    /**
     * LocalVideo points at a ready video file. ResolveFromStill names a still to extract from and
     * the place where a downloaded copy is cached; that folder and base name also steer the
     * extracted output.
     */
    sealed interface PlaybackRequest {
        data class LocalVideo(
            val videoPath: String,
        ) : PlaybackRequest

        data class ResolveFromStill(
            val sourcePath: String,
            val cachePath: String,
        ) : PlaybackRequest
    }

    fun buildNativeRequest(item: PhotoItem?): PlaybackRequest.ResolveFromStill? {
        item ?: return null
        val photoDetail = item.photoDetail ?: return null
        // Only live items that are neither motion photos nor the special-live kind get a request,
        // e.g. a live item whose isMotionPhoto is true returns null.
        if (!item.isLive() || photoDetail.isMotionPhoto() || photoDetail.isSpecialLive()) {
            logMessage("buildNativeMotionPhotoRequest skipped: isLive=${item.isLive()}, isAppleLive=${photoDetail.isMotionPhoto()}, isViVOLive=${photoDetail.isSpecialLive()}, id=${photoDetail.id}")
            return null
        }
        // The thumbnail's original url is only looked up for photos that carry a UUID.
        val thumbnailOriginalUrl = photoDetail.photoUUID
            ?.takeIf { it.isNotBlank() }
            ?.let { photoDetail.additional.thumbnail.originalUrl }
            ?.takeIf { it.isNotBlank() }
        // The source is the item's originUrl first, then the thumbnail original url, then the
        // local filePath, each taken only when it is not blank.
        val originUrl = item.originUrl?.takeIf { it.isNotBlank() }
            ?: thumbnailOriginalUrl
            ?: photoDetail.filePath?.takeIf { it.isNotBlank() }
        if (originUrl.isNullOrBlank()) {
            logMessage("buildNativeMotionPhotoRequest skipped: missing originalUrl/filePath, id=${photoDetail.id}")
            return null
        }
        // The cache name is the id plus the file type, e.g. id 7 with type heic gives motion-photo
        // dir/7.heic.
        val cachePath = "${getMotionPhotoDir()}${File.separator}${photoDetail.id}.${photoDetail.fileType}"
        return PlaybackRequest.ResolveFromStill(
            sourcePath = originUrl,
            cachePath = cachePath,
        ).also {
            logMessage("buildNativeMotionPhotoRequest: id=${photoDetail.id}, source=${describeFile(it.sourcePath)}, cache=${describeFile(it.cachePath)}")
        }
    }

    suspend fun downloadStillIfNeeded(
        context: Context,
        request: PlaybackRequest.ResolveFromStill,
    ): String? {
        if (!request.sourcePath.startsWith("http://") && !request.sourcePath.startsWith("https://")) {
            logMessage("downloadStillIfNeeded skip download: local source ${describeFile(request.sourcePath)}")
            return request.sourcePath
        }

        val cacheFile = File(request.cachePath)
        // The cache folder must exist before downloadStill copies into it.
        cacheFile.parentFile?.mkdirs()
        logMessage("downloadStillIfNeeded start: remote=${request.sourcePath}, cache=${describeFile(cacheFile.absolutePath)}")
        return withContext(Dispatchers.IO) {
            // Fetches the remote still into the cache file and yields its local path, or null.
            downloadStill(context, request, cacheFile)
        }
    }

    /**
     * LocalVideo passes the video as the sidecar and caches in the motion-photo dir.
     * ResolveFromStill passes the still as the media and caches beside cachePath.
     */
    fun resolvePlaybackVideo(request: PlaybackRequest): MotionPhotoResolveResult {
        logMessage("resolvePlaybackVideo start: request=$request")
        val result = when (request) {
            is PlaybackRequest.LocalVideo -> videoResolver.resolve(
                mediaPath = "",
                sidecarPath = request.videoPath,
                cacheDir = File(getMotionPhotoDir()),
                preferredFileName = File(request.videoPath).nameWithoutExtension.ifBlank { "motion_photo" },
            )
            is PlaybackRequest.ResolveFromStill -> videoResolver.resolve(
                mediaPath = request.sourcePath,
                sidecarPath = null,
                cacheDir = File(request.cachePath).parentFile ?: File(getMotionPhotoDir()),
                preferredFileName = File(request.cachePath).nameWithoutExtension.ifBlank {
                    File(request.sourcePath).nameWithoutExtension.ifBlank { "motion_photo" }
                },
            )
        }
        logMessage(
            "resolvePlaybackVideo result: sourceType=${result.sourceType}, exported=${result.sourceType == MotionPhotoSourceType.EXTRACTED_EMBEDDED_VIDEO}, path=${describeFile(result.resolvedVideoPath)}",
        )
        return result
    }

    suspend fun resolvePhotoItemPlaybackVideo(context: Context, item: PhotoItem): MotionPhotoResolveResult? {
        val request = buildNativeRequest(item) ?: run {
            logMessage("resolvePhotoItemPlaybackVideo skip: native request null")
            return null
        }
        val localSource = downloadStillIfNeeded(context, request)
        // If the download failed, the original source path, possibly a remote URL, is still passed
        // to the resolver.
        return resolvePlaybackVideo(request.copy(sourcePath = localSource ?: request.sourcePath))
    }

    suspend fun resolvePicturePlaybackVideo(context: Context?, info: PictureInfo): MotionPhotoResolveResult? {
        val pictureId = info.id
        val isDynamicPhoto = info.isDynamicPhoto
        val filePath = info.path
        val dynamicPhotoImagePath = info.dynamicPhotoImagePath
        val dynamicPhotoVideoPath = info.dynamicPhotoVideoPath
        logMessage(
            "resolve picture: id=$pictureId, isDynamic=$isDynamicPhoto, path=$filePath, imagePath=$dynamicPhotoImagePath, videoPath=$dynamicPhotoVideoPath",
        )
        val resolveRequest: PlaybackRequest? = when {
            // A non-blank sidecar video wins over any still. Otherwise the dynamic image path is
            // tried before the plain file path.
            !dynamicPhotoVideoPath.isNullOrBlank() -> {
                logMessage("resolve use sidecar video: ${describeFile(dynamicPhotoVideoPath)}")
                PlaybackRequest.LocalVideo(videoPath = dynamicPhotoVideoPath)
            }
            else -> {
                val stillSource = dynamicPhotoImagePath?.takeIf { it.isNotBlank() }
                    ?: filePath.takeIf { it.isNotBlank() }
                if (stillSource == null) {
                    logMessage("resolve failed: still source empty, id=$pictureId")
                    null
                } else {
                    // The extension is everything after the last dot of the final path segment,
                    // ignoring any query, e.g. "a/b.heic" gives "heic". A segment with no dot gives "jpg".
                    val ext = stillSource.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "jpg")
                    // E.g. picture id 42 with source x/y.heic gives motion-photo dir/42.heic.
                    val cachePath = "${getMotionPhotoDir()}${File.separator}${pictureId}.$ext"
                    logMessage("resolve use still source: source=${describeFile(stillSource)}, cache=${describeFile(cachePath)}")
                    PlaybackRequest.ResolveFromStill(
                        sourcePath = stillSource,
                        cachePath = cachePath,
                    )
                }
            }
        }
        if (resolveRequest == null) {
            logMessage("resolvePicturePlaybackVideo skip: resolve request null, id=${info.id}")
            return null
        }
        val mediaSource = when (resolveRequest) {
            is PlaybackRequest.LocalVideo -> resolveRequest
            is PlaybackRequest.ResolveFromStill -> {
                // Without a context nothing is downloaded, so a remote still reaches the resolver
                // as its URL.
                if (context == null) {
                    resolveRequest.copy(sourcePath = resolveRequest.sourcePath)
                } else {
                    val localSource = downloadStillIfNeeded(context, resolveRequest)
                    resolveRequest.copy(sourcePath = localSource ?: resolveRequest.sourcePath)
                }
            }
        }
        return resolvePlaybackVideo(mediaSource)
    }

    /** Fetches the remote still through the app's image loader into [cacheFile]; its path, or null when that fails. */
    private fun downloadStill(context: Context, request: PlaybackRequest.ResolveFromStill, cacheFile: File): String? =
        runCatching {
            // submit().get() blocks until the image loader has the file, which is why the caller
            // runs this on the IO dispatcher.
            val fetched = Glide.with(context.applicationContext).asFile().load(request.sourcePath).submit().get()
            // The loader's file is copied over any earlier cache of the same name, so the result
            // lives at the known cache path.
            fetched.copyTo(cacheFile, overwrite = true)
            cacheFile.absolutePath
        }.onFailure { logMessage("downloadStill failed: ${it.message}") }.getOrNull()

    private fun getMotionPhotoDir(): String {
        // If reading the configured directory throws, this falls back to motion_photo under
        // java.io.tmpdir, or to a root-level motion_photo when that property is blank or unset.
        return runCatching {
            MotionPhotoConstants.motionPhotoDir
        }.getOrElse {
            val tmpDir = System.getProperty("java.io.tmpdir").orEmpty()
            if (tmpDir.isNotBlank()) {
                File(tmpDir, "motion_photo").path
            } else {
                "${File.separator}motion_photo"
            }
        }
    }

    private fun logMessage(message: String) {
        LoggerProvider.getInstance().verbose("MotionPhotoRequest", message)
    }

    /**
     * Formats a path for logs, e.g. a 2048-byte file gives path(exists,size=2048) and an absent
     * one gives path(missing).
     */
    private fun describeFile(path: String?): String {
        if (path.isNullOrBlank()) return "null"
        val file = File(path)
        return if (file.exists()) {
            "$path(exists,size=${file.length()})"
        } else {
            "$path(missing)"
        }
    }
}
