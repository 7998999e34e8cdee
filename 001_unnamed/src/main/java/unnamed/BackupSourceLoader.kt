/*
 * Builds the selectable album list for choosing a backup source and publishes it to the view
 * model. It reads the saved backup source and the NAS-supported format list from AlbumPrefs, then
 * runs a PictureScanner off the main thread with that extension filter. The scanned albums are
 * split into DCIM and other folders, and each becomes a list item whose selection flag comes from
 * viewModel.matchesSource. The finished list is emitted on albumFlow before showContent is called.
 */
package unnamed

import android.os.Environment
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.BackupSource
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.bean.NasSupportFormat
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class BackupSourceLoader(private val viewModel: BackupSourceViewModel, private val activity: BackupSourceActivity) {
    suspend fun load() {
        val tag = viewModel.logTag
        val items = ArrayList<MultiItemType<Any?>>()
        val keys = UserSession.getKeys()
        // viewModel.backupSource must be set before any matchesSource call below, because every
        // item's selection flag is computed against it.
        val backupSourceJson = AlbumPrefs.getInstance().getString(keys.get("backup_source"), "")
        // Any failure while parsing, including a missing value that makes the !! throw, falls back
        // to a source of type All.
        viewModel.backupSource = try {
            JsonParser.fromJson(backupSourceJson!!, BackupSource::class.java)
        } catch (e: Throwable) {
            BackupSource(BackupSourceType.All)
        }
        // Null when the format is absent or unreadable; the scanner then applies no extension
        // filter at all.
        val nasSupportFormat = try {
            AlbumPrefs.getInstance().getString("nas_media_support_format", "")?.let {
                JsonParser.fromJson(it, NasSupportFormat::class.java)
            }
        } catch (e: Throwable) {
            null
        }
        val allowExtension = nasSupportFormat?.list?.let { list ->
            HashSet<String>().apply { list.forEach { add(it.lowercase(Locale.ROOT)) } }
        }
        // The scan runs on the IO dispatcher because it makes MediaStore queries and file-system
        // checks.
        val buckets = withContext(Dispatchers.IO) {
            PictureScanner(activity, allowExtension).scan()
        }
        // Albums inside DCIM are listed first, all others under a separate header
        val partitionedBuckets = buckets.groupBy { BackupSourceViewModel.isInDcim(it.path) }
        // groupBy leaves out a key that has no albums, so a missing side becomes an empty list.
        val dcimAlbums = partitionedBuckets[true] ?: emptyList()
        val otherAlbums = partitionedBuckets[false] ?: emptyList()
        val dcimAlbumCount = dcimAlbums.size
        val otherAlbumCount = otherAlbums.size
        LoggerHolder.getInstance().verbose(tag, "getPictureLocal: dcimAlbumCount=" + dcimAlbumCount + ", otherAlbumCount=" + otherAlbumCount)
        // The DCIM header is always added, even when no DCIM album was found.
        val albumItem1 = MultiItemType<Any?>(ItemType.Header, "DCIM")
        albumItem1.mIsSelected = viewModel.matchesSource(viewModel.backupSource, albumItem1, partitionedBuckets)
        items.add(albumItem1)
        if (dcimAlbums.isNotEmpty()) {
            for (ph in dcimAlbums) {
                val item = MultiItemType<Any?>(ItemType.Nomal, ph)
                item.mIsSelected = viewModel.matchesSource(viewModel.backupSource, item, partitionedBuckets)
                items.add(item)
            }
        } else {
            // With no DCIM albums, a Special item carrying the public DCIM directory path stands
            // in for them.
            items.add(MultiItemType<Any?>(ItemType.Special, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath))
        }
        // Unlike DCIM, the "other" header appears only when at least one such album exists.
        if (otherAlbums.isNotEmpty()) {
            val albumItem1 = MultiItemType<Any?>(ItemType.Header, StringResources.getString(R.string.backup_source_other))
            albumItem1.mIsSelected = viewModel.matchesSource(viewModel.backupSource, albumItem1, partitionedBuckets)
            items.add(albumItem1)
            for (ph in otherAlbums) {
                val item = MultiItemType<Any?>(ItemType.Nomal, ph)
                item.mIsSelected = viewModel.matchesSource(viewModel.backupSource, item, partitionedBuckets)
                items.add(item)
            }
        }
        LoggerHolder.getInstance().verbose(tag, "getPictureLocal: displayItemCount=" + items.size)
        viewModel.albumFlow.emit(items)
        viewModel.showContent()
    }
}
