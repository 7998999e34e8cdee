/*
 * Handles the confirm click on the backup source screen. It builds a new BackupSource from the
 * adapter's selection and merges back saved paths the user could not see. It then saves the result
 * as JSON in preferences and returns RESULT_OK with a flag saying whether the source changed,
 * before finishing the activity. When the selection is complete and either everything is chosen or
 * every saved path is on screen, the default BackupSource() is kept. Otherwise the DCIM shortcut,
 * the non-DCIM shortcut or the individual folders decide the type and paths.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.bean.BackupSource
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity

class BackupSourceConfirmListener(private val activity: BackupSourceActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = activity.adapter
        // Only rows whose data is an AlbumInfo contribute; this set decides which saved paths the
        // user was able to see and change.
        val displayedPaths = adapter.items.mapNotNull { path -> path.data.let { it as? AlbumInfo }?.path }.toSet()
        val showSuccess = adapter.isSelectionComplete()
        val selectedItems = adapter.selectedItems
        val viewModel = activity.getViewModel()
        val origin = viewModel.backupSource

        // 1. 是否是全盘备份
        val isAll = activity.isAllSelected || origin?.type == BackupSourceType.All

        // 2. 显示类型
        val isAllShown = showSuccess && (isAll || (origin?.paths ?: emptyList()).all { it in displayedPaths })
        // Set only when the selection is complete but not everything is shown; the previous type
        // then forces the branch below, while null lets the DCIM and other header items decide.
        val displayType = if (showSuccess && !isAllShown) viewModel.backupSource?.type else null

        var source = BackupSource()
        // 3. 生成新配置
        if (!isAllShown) {
            val selectedDcim = adapter.selectedDcimItem
            val selectedOther = adapter.selectedOtherItem
            // The DCIM type implies the DCIM folders, so only selected folders outside DCIM are
            // stored; selecting DCIM/Camera and Download gives paths [Download].
            if (displayType == BackupSourceType.DCIM || (displayType == null && selectedDcim?.mIsSelected == true)) {
                // 选中了 Dcim
                val paths = selectedItems
                    .filter { !BackupSourceActivity.isInDcimFolder((it.data as AlbumInfo).path) } // 记录非Dcim的选中目录
                    .map { (it.data as AlbumInfo).path }
                val bucketIds = selectedItems
                    .filter { !BackupSourceActivity.isInDcimFolder((it.data as AlbumInfo).path) } // 记录非Dcim的选中目录
                    .mapNotNull { (it.data as AlbumInfo).bucketId }.toSet().toList()
                source = BackupSource(
                    BackupSourceType.DCIM,
                    (BackupSourceViewModel.filterExistingDirectories(paths ?: emptyList())),
                    bucketIds
                )
            } else if (displayType == BackupSourceType.EXCEPT_DCIM || (displayType == null && selectedOther?.mIsSelected == true)) {
                // 选中了Other
                val paths = selectedItems
                    .filter { BackupSourceActivity.isInDcimFolder((it.data as AlbumInfo).path) } // 记录Dcim目录
                    .map { (it.data as AlbumInfo).path }
                // The mirror of the DCIM case: EXCEPT_DCIM stores the selected folders inside
                // DCIM, and toSet().toList() drops duplicate bucket ids while keeping first-seen
                // order.
                val bucketIds = selectedItems
                    .filter { BackupSourceActivity.isInDcimFolder((it.data as AlbumInfo).path) } // 记录Dcim目录
                    .mapNotNull { (it.data as AlbumInfo).bucketId }.toSet().toList()
                source = BackupSource(
                    BackupSourceType.EXCEPT_DCIM,
                    (BackupSourceViewModel.filterExistingDirectories(paths ?: emptyList())),
                    bucketIds
                )
            } else {
                // 点击子项的时候
                val (paths, bucketIds) = selectedItems.filter { path -> path.data is AlbumInfo }.map {
                    // The cast cannot fail because the filter above kept only AlbumInfo data.
                    it.data as AlbumInfo
                }.let {
                    // unzip yields parallel path and bucket id lists; null bucket ids are dropped
                    // when the source is built.
                    it.map { album -> album.path to album.bucketId }.unzip()
                }
                source = BackupSource(
                    BackupSourceType.Other,
                    (BackupSourceViewModel.filterExistingDirectories(paths ?: emptyList())),
                    bucketIds.filterNotNull().toSet().toList()
                )
            }
        }

        // 4. 与原数据合并
        (activity.getViewModel().backupSource)?.let { origin ->
            if (origin.type == source.type) {
                // 只有类型相同的时候,保留未展示给用户的原有目录
                val removeNotSelected =
                    (origin.paths ?: mutableListOf()).filter { !(it in displayedPaths) }
                // Saved paths that were never displayed are kept ahead of the new ones and
                // distinct() removes overlaps; saved [A, B], displayed [B], new [C] gives [A, C].
                if (removeNotSelected.isNotEmpty()) {
                    source = source.copy(paths = (removeNotSelected + (source.paths ?: mutableListOf())).distinct())
                }
            }
        }

        val prefs = AlbumPrefs.get()
        // The source is saved before the result is set, so the stored preference already holds the
        // new value when the activity finishes.
        prefs.save(GsonUtils.toJson(source), PrefKeys.build("backup_source"))
        val intent = Intent()
        // This is the same view model value that was read as origin; this method never assigns it,
        // so the comparison is made against the previous configuration.
        val oldBackupSource = viewModel.backupSource
        // The branches are checked in order. With equal sizes and every old path present, as in
        // old [A, B] and new [B, A], only the bucket id sets decide.
        val isChange = when {
            oldBackupSource == null -> true
            source.type != oldBackupSource.type -> true
            source.paths.size != oldBackupSource.paths.size -> true
            !oldBackupSource.paths.all { it in source.paths } -> true
            else -> oldBackupSource.bucketIds?.toSet() != source.bucketIds?.toSet()
        }
        intent.putExtra("backup_source_update", isChange)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
