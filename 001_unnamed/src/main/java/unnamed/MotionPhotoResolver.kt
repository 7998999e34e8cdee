/*
 * Decides whether a local image is a motion photo and returns a playable video path for it. detect
 * runs the signal detector only when a flag allows it. resolve tries four things in order. First
 * it returns a non-blank sidecar path. Next it reuses a cached export in cacheDir named after the
 * source's size and modification time. Otherwise it runs detection, finds the embedded video
 * offset and copies the bytes from that offset to the end of the file into the cache. Each failure
 * path returns a default MotionPhotoResolveResult().
 */
package unnamed

import unnamed.LocalMediaType as MediaType

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * 业务侧统一入口：检测动态照片 + 解析出可播放的视频路径。
 */
class MotionPhotoResolver(
    private val detector: SignalDetector = SignalDetector(),
    val pairResolver: MotionPhotoScanner = MotionPhotoScanner(),
    private val videoResolver: VideoResolver = VideoResolver(detector),
) {

    /**
     * When signalsEnable is false, no detection runs at all, and the result reports a non-motion
     * photo with NONE mode, NO_SIGNAL reason and a null fourth field.
     */
    fun detect(source: MotionPhotoSource, signalsEnable: Boolean): MotionPhotoDetectResult {
        return if (signalsEnable) detector.detect(source) else
            MotionPhotoDetectResult(false, SignalMode.NONE, SignalKind.NO_SIGNAL, null)
    }

    /**
     * @param mediaPath 主图本地路径
     * @param sidecarPath 配对视频路径，非空白时直接使用
     * @param cacheDir 若需提取嵌入视频，将从主图流中复制到这里
     * @param preferredFileName 输出文件名前缀（不带扩展名）
     */
    fun resolve(
        mediaPath: String,
        sidecarPath: String?,
        cacheDir: File,
        preferredFileName: String
    ): MotionPhotoResolveResult {
        // resolve uses the detector held by videoResolver, and no signals flag gates it, unlike
        // detect.
        val resolverDetector = videoResolver.detector
        VideoResolver.log(
            "resolve start: media=${VideoResolver.logPath(mediaPath)}, sidecar=${VideoResolver.logPath(sidecarPath)}," +
                " cacheDir=${cacheDir.absolutePath}, preferred=$preferredFileName"
        )
        // A blank sidecar counts as absent, and any non-blank value is returned without checking
        // that the file exists.
        val pairedVideo = sidecarPath?.takeIf { it.isNotBlank() }
        if (pairedVideo != null) {
            val sidecarResult = MotionPhotoResolveResult(pairedVideo, MotionPhotoSourceType.SIDECAR)
            VideoResolver.log("resolve use sidecar: ${VideoResolver.logPath(pairedVideo)}")
            return sidecarResult
        }
        // A missing path and a directory both end here, before any cache lookup.
        val sourceFile = File(mediaPath).takeIf { it.isFile }
        if (sourceFile == null) {
            val failed = MotionPhotoResolveResult()
            VideoResolver.log("resolve finish: source file missing ${VideoResolver.logPath(mediaPath)}")
            return failed
        }
        val sourceLength = sourceFile.length()
        val sourceLastModifiedMs = sourceFile.lastModified()
        // The cache name ties the export to the source's current size and modification time. For
        // example, preferred "img", 2048 bytes and mtime 1234 give img_2048_1234.mp4. If the
        // source is rewritten the name changes, so an old export is not picked up.
        val outputFile = File(
            cacheDir,
            "${preferredFileName}_${sourceLength}_${sourceLastModifiedMs}.mp4"
        )
        // A zero-length leftover is not reused and falls through to a fresh export.
        if (outputFile.isFile && outputFile.length() > 0L) {
            val reused =
                MotionPhotoResolveResult(outputFile.absolutePath, MotionPhotoSourceType.EXTRACTED_EMBEDDED_VIDEO)
            VideoResolver.log("resolve use cached export: ${VideoResolver.logPath(outputFile.absolutePath)}")
            return reused
        }
        val source = MotionPhotoSource(mediaPath = mediaPath, mediaType = MediaType.IMAGE)
        val detectResult = resolverDetector.detect(source)
        val sourceType = detectResult.type
        val embeddedVideoOffset = detectResult.embeddedVideoOffset
        val reason = detectResult.reason
        VideoResolver.log(
            "detect result: isMotionPhoto=${detectResult.isMotionPhoto}, " +
                "type=$sourceType, reason=$reason, offset=$embeddedVideoOffset"
        )
        if (!detectResult.isMotionPhoto) {
            val failed = MotionPhotoResolveResult()
            VideoResolver.log("resolve finish: not motion photo")
            return failed
        }
        val fallbackSource = MotionPhotoSource(mediaPath = mediaPath, mediaType = MediaType.IMAGE)
        // 检测结果未带偏移量时，重新读取元数据获取嵌入视频偏移
        val offset = when {
            embeddedVideoOffset != null -> embeddedVideoOffset
            // This branch and the else branch do the same metadata read, so only a non-null
            // detected offset skips the second read.
            reason == SignalKind.VENDOR_EMBEDDED_VIDEO -> resolverDetector.probe
                .readMotionPhotoInfo(fallbackSource)
                .embeddedVideoOffset
            else -> resolverDetector.probe.readMotionPhotoInfo(fallbackSource).embeddedVideoOffset
        }
        // No offset from detection or metadata means there is nothing to extract.
        if (offset == null) {
            val failed = MotionPhotoResolveResult()
            VideoResolver.log("resolve finish: offset missing after fallback")
            return failed
        }
        VideoResolver.log("resolve offset: $offset")
        // A negative offset, or one at or past the end of the file, would copy nothing or fail on
        // seek, so it is rejected. For example, offset 2048 on a 2048-byte file is skipped.
        val hasOutput = if (offset >= 0L && offset < sourceFile.length()) {
            outputFile.parentFile?.mkdirs()
            // Any previous output is removed first, and if it cannot be deleted the export is
            // skipped.
            if (!outputFile.exists() || outputFile.delete()) {
                runCatching {
                    RandomAccessFile(sourceFile, "r").use { input ->
                        FileOutputStream(outputFile).use { output ->
                            input.seek(offset)
                            // Everything from the offset to the end of the source is copied in 128
                            // KiB chunks, and no video length is applied.
                            val buffer = ByteArray(128 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read <= 0) break
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    // The export counts as successful only if the written file is non-empty.
                    outputFile.length() > 0L
                }.onFailure { error ->
                    VideoResolver.log("export error: ${error.message}")
                    // Any exception removes the partial file, so the size check at the cache
                    // lookup never sees a broken export, and getOrDefault turns the failure into
                    // false.
                    outputFile.delete()
                }.getOrDefault(false)
            } else {
                VideoResolver.log("export skip: failed deleting old output ${VideoResolver.logPath(outputFile.absolutePath)}")
                false
            }
        } else {
            VideoResolver.log(
                "export skip: invalid offset=$offset, source=${VideoResolver.logPath(sourceFile.absolutePath)}"
            )
            false
        }
        if (!hasOutput) {
            val failed = MotionPhotoResolveResult()
            VideoResolver.log(
                "resolve finish: export failed, source=${VideoResolver.logPath(sourceFile.absolutePath)}, " +
                    "out=${VideoResolver.logPath(outputFile.absolutePath)}"
            )
            return failed
        }
        val resolved =
            MotionPhotoResolveResult(outputFile.absolutePath, MotionPhotoSourceType.EXTRACTED_EMBEDDED_VIDEO)
        VideoResolver.log("resolve finish: exported ${VideoResolver.logPath(outputFile.absolutePath)}")
        return resolved
    }
}
