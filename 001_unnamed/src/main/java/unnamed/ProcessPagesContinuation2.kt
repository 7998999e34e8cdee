package unnamed

import android.content.Context
import com.welririx.trimphotolib.backup.data.repository.BackupMediaPage
import kotlin.jvm.internal.Ref

internal suspend fun processPagesContinuation2(
    it: Ref.BooleanRef,
    useCase: ScanMediaForBackupUseCase,
    context: Context,
    settings: BackupSettings2,
    isActive: () -> Boolean,
    remoteExistingCount: Ref.IntRef,
    invalidHashCount: Ref.IntRef,
    remoteExistingBytes: Ref.LongRef,
    candidateItemCount: Ref.IntRef,
    candidateBytes: Ref.LongRef,
    pendingCount: Ref.IntRef,
    persistPendingCandidates: suspend (List<BackupCandidate>) -> Unit,
    page: BackupMediaPage
) {
    // 通过 snapshotKey 判断是不是同一次快照
    val scanConfig = useCase.createScanConfig(context)
    // The flag is set before the active check, so it is recorded even when the scan stops here.
    it.element = scanConfig.snapshotKey == settings.snapshotKey
    if (!isActive()) return
    // Keys are looked up in batches of at most 900 items. The set removes duplicates across
    // batches.
    val matchedKeys = page.items
        .chunked(900)
        .asSequence()
        .flatMap { batch ->
            useCase.recordRepository.loadMatchedKeys(settings.userId, settings.appId, batch)
                .asSequence()
        }
        .toCollection(LinkedHashSet<String>())
    val snapshot = BackupRecordSnapshot(matchedKeys)

    // 过滤已备份媒体，逐批扫描候选媒体
    page.items
        .filter { item ->
            // 以两个 key 来判断是否已备份
            !matchedKeys.contains(item.modifiedKey) &&
                !matchedKeys.contains(item.createdKey)
        }
        .chunked(useCase.resolvePageSize())
        .forEach { candidates ->
            if (!isActive()) return
            // isActive is checked around each step so that a stopped scan writes nothing further.
            val diff = useCase.diffCalculator.scanCandidates(candidates, snapshot, null, null, true)
            if (!isActive()) return

            // 远端已存在记录补录
            if (diff.remoteExistingItems.isNotEmpty()) {
                useCase.recordRepository.saveCompletedRecords(
                    diff.remoteExistingItems,
                    settings.userId,
                    settings.appId
                )
            }

            remoteExistingCount.element += diff.remoteExistingCount
            invalidHashCount.element += diff.invalidHashCount
            remoteExistingBytes.element = useCase.saturatingAdd(
                remoteExistingBytes.element,
                diff.invalidHashSizeBytes
            )
            // Counts all three outcomes: new candidates, remote-existing items and items with an
            // invalid hash.
            candidateItemCount.element += diff.candidates.size + diff.remoteExistingCount + diff.invalidHashCount
            for (item in diff.remoteExistingItems) {
                // Negative sizes count as zero, and every total goes through saturatingAdd.
                candidateBytes.element = useCase.saturatingAdd(
                    candidateBytes.element,
                    item.sizeBytes.coerceAtLeast(0L)
                )
            }
            for (candidate in diff.candidates) {
                candidateBytes.element = useCase.saturatingAdd(
                    candidateBytes.element,
                    candidate.item.sizeBytes.coerceAtLeast(0L)
                )
            }
            candidateBytes.element = useCase.saturatingAdd(candidateBytes.element, diff.invalidHashSizeBytes)
            // 保存待上传记录
            if (diff.candidates.isNotEmpty()) {
                // pendingCount grows just before the batch is persisted.
                if (!isActive()) return
                pendingCount.element += diff.candidates.size
                persistPendingCandidates(diff.candidates)
            }
        }
}
