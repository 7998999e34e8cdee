/*
 * Finds motion photos among local pictures by pairing still images with companion videos and by
 * probing single photos for an embedded video. recognize runs the pairing through probeAll and
 * mergeProbeResults, then sends each photo still left unmatched to processor.detect. The matches
 * are written back as PictureInfo copies, and videos used as companions are dropped from the list.
 * pairSimilarSources is a separate entry for LocalMediaRecord input; it returns id sets and maps
 * instead of a list. Both paths share the single resolver held in processor.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import java.io.File
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 本地照片识别器 —— 将照片与视频配对并标记动态照片
 */
/** Hears (record, hit, elapsed ms) for each local record while pairing runs. */
typealias PairingProgressListener = TriFunction<Any?, Any?, Any?, Any?>

object LocalPictureRecognizer {

    // One shared resolver serves both pairing and single-file detection.
    val processor = MotionPhotoResolver()

    /** 将 LocalMediaRecord 转换为底层 MotionPhotoSource */
    fun toProbeSource(record: LocalMediaRecord): MotionPhotoSource = MotionPhotoSource(
        mediaId = record.mediaId,
        mediaPath = record.path,
        displayName = record.displayName,
        sizeBytes = record.sizeBytes,
        dateTakenMs = record.dateTakenMs,
        dateModifiedMs = record.dateModifiedMs,
        durationMs = record.durationMs,
        mediaType = if (record.mediaType == LocalMediaType.IMAGE) MediaType2.IMAGE else MediaType2.VIDEO,
        xmpBytes = record.xmpBytes,
        specialFormat = record.specialFormat
    )

    fun pairSimilarSources(
        records: List<LocalMediaRecord>,
        progressListener: PairingProgressListener?
    ): MotionPairingResult {
        // Empty input returns an empty result without calling the resolver.
        if (records.isEmpty()) {
            return MotionPairingResult(
                photoIds = emptySet(),
                videoIds = emptySet(),
                photoToVideoMap = emptyMap(),
                photoIdToVideoRecordMap = emptyMap()
            )
        }

        // 按路径索引记录
        val recordByPath = records.associateBy { it.path }

        val sources = records.map { toProbeSource(it) }

        // A progress adapter is built only when a listener is given. It receives a copy of the
        // path index, so the adapter's changes never touch recordByPath.
        val internalProgressListener = progressListener?.let { listener ->
            FileStateUpdater(LinkedHashMap(recordByPath), listener)
        }

        // 调用配对算法
        val results = processor.pairResolver.resolvePairs(sources, internalProgressListener)

        val pairedPhotoIds = mutableSetOf<String>()
        val pairedVideoIds = mutableSetOf<String>()
        val photoToVideoMap = mutableMapOf<String, String>()
        val photoIdToVideoRecordMap = mutableMapOf<String, LocalMediaRecord>()

        // A pair is skipped if its still path or video path is not among the input records, or if
        // it has no video. If two pairs share a photo, the later pair overwrites the maps, but
        // both video ids stay in the set.
        results.forEach { pair ->
            val photoRecord = recordByPath[pair.stillSource.mediaPath] ?: return@forEach
            val photoId = photoRecord.mediaId
            val videoPath = pair.videoSource?.mediaPath ?: return@forEach
            val videoRecord = recordByPath[videoPath] ?: return@forEach
            val videoId = videoRecord.mediaId
            pairedPhotoIds.add(photoId)
            pairedVideoIds.add(videoId)
            photoToVideoMap[photoId] = videoId
            photoIdToVideoRecordMap[photoId] = videoRecord
        }

        return MotionPairingResult(
            photoIds = pairedPhotoIds,
            videoIds = pairedVideoIds,
            photoToVideoMap = photoToVideoMap,
            photoIdToVideoRecordMap = photoIdToVideoRecordMap
        )
    }

    fun markEmbeddedVideo(info: PictureInfo, result: MotionPhotoDetectResult): PictureInfo {
        // Only an embedded-video detection is applied. The photo becomes its own dynamic image,
        // with no companion path, and the offset of the embedded video is recorded. Every other
        // result leaves info unchanged.
        return if (result.isMotionPhoto && result.type == SignalMode.EMBEDDED_VIDEO) {
            // 内嵌视频的动态照片：图片自身即动态照片，没有伴随视频
            info.copy(
                isMotionVideo = false,
                dynamicPhotoImagePath = info.filePath,
                dynamicPhotoVideoPath = null,
                motionVideoOffset = result.embeddedVideoOffset
            )
        } else {
            info
        }
    }

    fun probePhoto(info: PictureInfo, xmp: ByteArray?, sfFlag: Int?): PictureInfo {
        // Videos and photos already marked dynamic skip detection.
        if (info.type != PictureType.PHOTO || info.isDynamicPhoto) return info

        val source = createProbeSource(info, xmp, sfFlag)
        val result = processor.detect(source, signalsEnable = true)
        return markEmbeddedVideo(info, result)
    }

    fun createSourceOf(info: PictureInfo): MotionPhotoSource {
        return createProbeSource(info, null, null)
    }


    fun createProbeSource(info: PictureInfo, xmp: ByteArray?, sfFlag: Int?): MotionPhotoSource {

        val entityId = info.pictureId
        val path = info.filePath
        val name = File(info.filePath).name
        val size = info.size
        // The first positive value wins: date taken, then create time, then modify time. For
        // example, a taken value of 0 and a create value of 1500 give 1500.
        val dateModified = if (info.dateTakenStamp > 0) info.dateTakenStamp else info.createStamp.takeIf { it > 0 } ?: info.modifyStamp
        // 时长字符串（mm:ss 或 hh:mm:ss）转为毫秒
        val durMs = info.duration.takeUnless { it.isBlank() }?.let { durStr ->
            val parts = durStr.split(":").mapNotNull { it.toLongOrNull() }
            // "01:30" gives (1*60+30)*1000 = 90000 ms and "1:02:03" gives 3723000 ms. Parts that
            // fail to parse are dropped, so "x:30" leaves one part and falls to 0.
            when (parts.size) {
                2 -> (parts[0] * 60 + parts[1]) * 1000L
                3 -> (parts[0] * 3600 + parts[1] * 60 + parts[2]) * 1000L
                else -> 0L
            }
        } ?: 0L
        // Any type other than PHOTO is described as a video.
        val mtype = if (info.type == PictureType.PHOTO) MediaType2.IMAGE else MediaType2.VIDEO

        return MotionPhotoSource(
            mediaId = entityId,
            mediaPath = path,
            displayName = name,
            sizeBytes = size,
            dateTakenMs = info.dateTakenStamp,
            dateModifiedMs = dateModified,
            durationMs = durMs,
            mediaType = mtype,
            xmpBytes = xmp,
            specialFormat = sfFlag
        )
    }

    /**
     * 核心入口：先执行照片与视频的配对识别，再对未命中的照片做单文件探测
     */
    suspend fun recognize(pictures: ArrayList<PictureInfo>, sfFlag: Int): Serializable {
        val startMs = System.currentTimeMillis()

        // Phase 1: 执行配对探测
        val tempList = probeAll(pictures, sfFlag) as List<PictureInfo>
        // The count after pairing is kept so that the log can separate pairing hits from
        // single-file hits.
        val totalMotionPhotos = tempList.count { it.isDynamicPhoto }

        // Phase 2: 未命中配对的照片再按单文件探测内嵌视频
        val finalList = tempList.mapTo(ArrayList(tempList.size)) { info ->
            coroutineContext.ensureActive()
            // Single-file probing receives no XMP bytes or special-format flag.
            if (info.type == PictureType.PHOTO && !info.isDynamicPhoto) {
                markEmbeddedVideo(info, processor.detect(createProbeSource(info, null, null), signalsEnable = true))
            } else {
                info
            }
        }

        // The final count minus the pairing count gives the number of single-file hits that the
        // log reports.
        val totalPairedOrConfirmed = finalList.count { it.isDynamicPhoto }
        TrimLogger.verbose(
            "LocalMotionRecognition",
            "识别逻辑完成：输入数量=${pictures.size}，配对命中数量=$totalMotionPhotos，单文件命中数量=${totalPairedOrConfirmed - totalMotionPhotos}，总耗时=${System.currentTimeMillis() - startMs}毫秒"
        )

        return finalList
    }

    /**
     * 对所有待处理的图片列表执行异步配对探测，并融合解析出配对的资产信息
     * @param records 待处理的图片实体列表
     * @param sfFlag 透传给配对器的参数
     * @return 融合了动态照片属性和伴生视频路径的图片列表
     */
    suspend fun probeAll(records: List<PictureInfo>, sfFlag: Int): Serializable {
        // Empty input returns an empty list without calling the resolver.
        if (records.isEmpty()) return ArrayList<PictureInfo>()
        // 调用异步配对识别
        val pairResults = processor.pairResolver.resolvePairsAsync(
            records.map { createSourceOf(it) },
            sfFlag
        )
        // Results are keyed by still-image path. If a path repeats, the later result replaces the
        // earlier one.
        val pairedSourceMap = pairResults.associateByTo(LinkedHashMap()) { it.stillSource.mediaPath }
        return mergeProbeResults(records, pairedSourceMap)
    }


    // ════════════════════════════════════════════════════════════
    // Probe 结果转换
    // ════════════════════════════════════════════════════════════

    /**
     * 将配对结果合并回原始 [PictureInfo]：
     * - 照片命中配对则写入伴随视频信息
     * - 被配对为伴随视频的文件剔除
     * - 其余原样保留
     */
    fun mergeProbeResults(
        base: List<PictureInfo>,
        pb: LinkedHashMap<String, MotionPhotoPairResult>
    ): ArrayList<PictureInfo> {
        // 收集所有被配对为伴随视频的路径
        val vPaths: Set<String> = pb.values
            .mapNotNull { it.videoSource?.mediaPath }
            .toSet()

        // 逐条合并：照片看是否命中配对 → 视频看是否为伴随视频 → 剔除或保留
        return base.mapNotNullTo(ArrayList(base.size)) { pic ->

            val path = pic.filePath

            // A photo picks up companion-video fields only when a pair was found for its own path.
            if (pic.type == PictureType.PHOTO) {
                val vs = pb[path]?.videoSource
                if (vs != null) {
                    // 图片就留在流里，不当做视频文件处理
                    pic.copy(
                        isMotionVideo = false,
                        dynamicPhotoImagePath = pic.filePath,
                        dynamicPhotoVideoPath = vs.mediaPath,
                        dynamicPhotoVideoId = vs.mediaId,
                        dynamicPhotoVideoSize = vs.sizeBytes,
                        dynamicPhotoVideoCreateStamp = vs.dateTakenMs,
                        dynamicPhotoVideoModifyStamp = vs.dateModifiedMs,
                    )

                } else {

                    // An unmatched photo is kept unchanged, so the single-file phase can probe it
                    // later.
                    pic
                }
            } else {
                // 被配对为伴随视频的文件不保留
                if (vPaths.contains(path)) {
                    // Returning null makes mapNotNullTo drop the companion video, so it is not
                    // listed a second time.
                    null
                } else {
                    // Videos that are not any pair's companion stay in the list.
                    pic
                }
            }
        }

    }
}
