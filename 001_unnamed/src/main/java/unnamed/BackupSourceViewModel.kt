/*
 * Holds the backup source being edited and decides whether an album entry belongs to it.
 * matchesSource branches on the source type: DCIM and EXCEPT_DCIM test items against the public
 * DCIM directory, Other relies on explicitly listed paths plus a map of albums keyed by a DCIM
 * flag, and All accepts everything. Companion helpers filter paths down to existing directories,
 * test the DCIM prefix and extract file names.
 */
package unnamed

import android.os.Environment
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.BackupSource
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.io.File

class BackupSourceViewModel : BaseViewModel() {

    /**
     * 需要备份的来源
     */
    var backupSource: BackupSource? = null

    /**
     * 日志标签
     */
    val logTag: String = "BackupSourceViewModel"

    /**
     * A null source or a null source type yields false. The when has no else branch, so each
     * BackupSourceType value needs its own branch here.
     */
    fun matchesSource(backupSource: BackupSource?, type: MultiItemType<*>, map: Map<Boolean, Any?>): Boolean {
        if (backupSource == null) return false
        val backupType = backupSource.type ?: return false
        return when (backupType) {
            BackupSourceType.EXCEPT_DCIM -> {
                // An AlbumInfo matches when it lies outside DCIM or its path is listed explicitly.
                // Any other data is cast to String, so other types throw.
                when (val item = type.data) {
                    is AlbumInfo -> !isInDcim(item.path) || item.path in backupSource.paths
                    else -> !StringMatcher.contains(item as String, Environment.DIRECTORY_DCIM, true)
                }
            }

            BackupSourceType.DCIM -> {
                when (val item = type.data) {
                    is AlbumInfo -> isInDcim(item.path) || item.path in backupSource.paths
                    else -> StringMatcher.contains(item as String, Environment.DIRECTORY_DCIM, true)
                }
            }

            BackupSourceType.Other -> when (val item = type.data) {
                is String -> {
                    val containsAlbumDcim = StringMatcher.contains(
                        item,
                        Environment.DIRECTORY_DCIM,
                        true
                    )
                    // A path under the DCIM directory always matches. A path that only mentions
                    // DCIM, with no albums stored for that flag, matches only if the DCIM root
                    // path itself was saved.
                    if (isInDcim(item)) {
                        true
                    } else if (containsAlbumDcim &&
                        map[containsAlbumDcim].let { it as Collection<*>? }.isNullOrEmpty()
                    ) {
                        // 兼容只存入 /storage/emulated/0/DCIM 的情况
                        backupSource.paths.contains(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM
                            ).absolutePath
                        )
                    } else {
                        // map[containsAlbumDcim] must hold a list here, or the !! throws. For
                        // example, albums /x and /y with paths holding only /x give hasMissing
                        // true, so the result is false.
                        val hasMissing = map[containsAlbumDcim]
                            .let { it as List<AlbumInfo>? }
                            ?.any { !backupSource.paths.contains(it.path) }
                        !hasMissing!!
                    }
                }

                else -> { // 常规相册
                    (item as AlbumInfo).path in backupSource.paths
                }
            }

            // Everything is backed up, so no item inspection is needed.
            BackupSourceType.All -> true
        }
    }

    companion object {
        /**
         * 过滤掉不存在的目录
         */
        fun filterExistingDirectories(paths: List<String>): ArrayList<String> {
            // A path that throws during the check is dropped instead of failing the whole call.
            // Order is kept, and a new ArrayList is returned.
            return ArrayList(paths.filter {
                try {
                    File(it).exists() && File(it).isDirectory
                } catch (e: Throwable) {
                    false
                }
            })
        }

        fun isInDcim(path: String) =
            StringMatcher.startsWith(
                path,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,
                false
            )

        /**
         * 提取路径中的文件名
         */
        fun String?.fileName(): String? =
            this?.takeUnless { it.isEmpty() }?.let {
                val i = StringUtils.lastIndexOf(
                    it,
                    '/',
                    0,
                    6
                )
                // A slash that ends the string, or no slash at all, returns the input unchanged.
                // Null or empty input yields null through takeUnless.
                if (i >= 0 && i != StringUtils.lastIndex(it)) {
                    it.substring(startIndex = i + 1)
                } else it
            }
    }

    val albumFlow = FlowFactory.create<List<MultiItemType<Any?>>>(0, 7)

    /**
     * count defaults to 1 and is the only mutable field.
     */
    data class AlbumSummaryBucket(
        /**
         * 相册显示名称
         */
        val name: String,
        /**
         * 封面文件信息
         */
        val cover: PictureInfo,
        /**
         * 桶ID
         */
        val bucketId: String?,
        /**
         * 文件总数
         */
        var count: Int = 1,
    )
}
