/*
 * Drives an album folder page: it loads the folder list, requests covers for the first folders,
 * then pages through the folder's photos and publishes the result through the flows in UiFlows.
 * fetchData is the one loading path. Its first call (isFirst true) resets files and loadedCount,
 * and later calls reuse the folders already in files and only add the next photo page. files is
 * one flat list the page shows in order, and loadedCount, totalCount and lastIndex track how far
 * paging has reached in it. The companion's flows and cachedFiles are shared by every instance,
 * not held per page.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.error.ErrorType
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.DirCoverResult
import com.welririx.trimphotolib.bean.DirSettingCoverRequest
import com.welririx.trimphotolib.bean.DirViewCoverRequest
import com.welririx.trimphotolib.bean.DirViewDeleteRequest
import com.welririx.trimphotolib.bean.FolderListResult
import com.welririx.trimphotolib.bean.CollectStatus
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * The layout of files is: folders (Nomal), then one PlaceHolder when a non-root folder count
 * leaves a row short, then the photos loaded so far as Special items, then blank Special items so
 * the list already holds totalCount photo slots. dirPath is still empty when sortType is
 * initialised, so sortType starts as FILE_NAME until loadSortSettings runs.
 */
class PhotoDirViewModel : PhotoPreviewViewModel() {
    /** 文件总数 */
    var totalCount: Int = 0

    /** 文件夹总数 */
    var lastListSize: Int = 0

    /** 是否降序排序 */
    var descending: Boolean = false

    /** 当前已加载的相册文件数量 */
    var loadedCount: Int = 0

    /** 文件列表中最后一项的索引 */
    var lastIndex: Int = 0

    /** 当前相册文件夹路径，可能是根目录或某个子文件夹 */
    var dirPath: String = ""

    /** 当前相册文件列表（包括文件夹和图片） */
    val files: ArrayList<AlbumFile<Any>> = ArrayList()

    /** 类型为 Special 的相册文件集合 */
    var coverFiles = ArrayList<AlbumFile<Any>>()

    /** 默认的事件流集合，用于处理界面相关的数据流 */
    private val defDirData by lazy(LazyThreadSafetyMode.NONE) { UiFlows() }

    /** 排序模式，默认为 "asc"（升序），可能的值为 "asc"（升序）和 "desc"（降序） */
    var sortMode = "asc"

    /** 排序类型，默认为文件名排序，根目录时设为 SortType.FILE_NAME，其他情况下默认根据拍摄时间排序 */
    var sortType = if (isRootDir) SortType.FILE_NAME else SortType.TAKE_TIME

    /** 当前页大小，初始为 10，可能根据屏幕大小调整 */
    var pageSize = 10

    /** pageSize 是否已按大屏调整 */
    private var pageSizeScaled = false

    /** 每次请求文件列表的数量，默认为 50 */
    val pageLimit = 50

    /**
     * 获取当前界面的 UI 数据流，用于更新界面显示
     * @return 当前界面的 UI 数据流
     */
    @JvmName("getUiFlowsFun")
    fun getUiFlows(): UiFlows {
        // The @JvmName is needed because the uiFlows property below compiles to a JVM getter also
        // named getUiFlows; both return the same instance, which is made on first use.
        return defDirData
    }

    /**
     * 判断当前是否为根目录
     * @return 如果是根目录返回 true，否则返回 false
     */
    val isRootDir get() = dirPath.isEmpty()

    /**
     * 发送相关性刷新列表事件
     * @param paths 需要刷新的目录路径列表
     */
    fun refreshRelevancyList(vararg paths: String) {
        viewModelScope.launch {
            // relevancyFlow lives in the companion, so every PhotoDirViewModel that collects it
            // receives these paths; with no replay, an emit that finds no collector is dropped.
            relevancyFlow.emit(paths.toList())
        }
    }

    /**
     * 加载排序设置，根据保存的排序类型和排序模式更新当前排序方式
     */
    fun loadSortSettings() {
        // An unknown or missing stored type name leaves sortType as it was, because only exact
        // enum names match.
        val sortTypeName = AlbumPrefs.get().getString("dir_sort_type_key", "FILE_NAME")
        val sortTypeEnum = SortType.entries.find { it.name == sortTypeName }
        val sortModeName = AlbumPrefs.get().getString("dir_sort_mode_key", "asc")
        sortMode = sortModeName.toString()
        if (sortTypeEnum != null) {
            sortType = sortTypeEnum
        }
        // The root list is always sorted by name, whatever was saved.
        if (isRootDir) {
            sortType = SortType.FILE_NAME
        }
        // 根据排序模式设置是否降序
        descending = "desc" == sortMode
    }

    /**
     * 定义用于界面更新的 UI 数据流集合
     */
    class UiFlows {
        /** 相册文件列表流 */
        val listFlow = MutableSharedFlow<List<AlbumFile<Any>>?>()

        /** 文件夹数量流 */
        val countFlow = MutableSharedFlow<Int>()

        /** 相册文件总数流 */
        val totalFlow = MutableSharedFlow<Int>()

        /** 加载状态流 */
        val loadingFlow = MutableSharedFlow<CommonState>()

        /** 错误状态流 */
        val errorFlow = MutableSharedFlow<CommonState>()

        /** 通用事件流 */
        val eventFlow = MutableSharedFlow<CommonState>()

        /** 状态流 */
        val stateFlow = MutableSharedFlow<CommonState>()

        /** The pull-to-refresh has finished. */
        val refreshFlow = MutableSharedFlow<Unit>()

        /** The folder is gone, so its page closes. */
        val pageFlow = MutableSharedFlow<Unit>()

        /** Rows of photos whose data changed or that were removed. */
        val notifyPhotosFlow = MutableSharedFlow<NotifyPhotos>()

        /** Favourite changes of the folder's photos. */
        val collectStatusFlow = MutableSharedFlow<CollectStatus>()

        /** Photos removed from the folder. */
        val removeIdsFlow = MutableSharedFlow<Ids>()

        /** Photos deleted from the folder. */
        val deleteFlow = MutableSharedFlow<Ids>()

        /** The folder's new path after it was renamed. */
        val pathFlow = MutableSharedFlow<String>()

        /** The rows to redraw, as the rename names them. */
        val notifyFlow get() = notifyPhotosFlow

        /** A folder was made in this folder. */
        val dirCreated = MutableSharedFlow<Unit>()

        /** Covers of the folders now shown. */
        val coversFlow = MutableSharedFlow<List<DirCoverResult.CoverResult>>()
    }

    /** The folder page's flows, under the name the page reads them by. */
    val uiFlows: UiFlows get() = defDirData

    /**
     * 获取根目录下的文件夹列表
     * @return 返回文件夹列表，如果失败返回 null
     */
    suspend fun PhotoDirViewModel.fetchFolderFilesPage(): ArrayList<AlbumFile<Any>>? {
        // 发起联网请求
        val repository = PhotoHttpUtil.requestNetworkSuspend { RootDirListRequest(this)() }
        // Each returned folder becomes a Nomal item, and a success with no list gives an empty
        // list, not null, so fetchData can tell it from a failure.
        if (repository.isSuccess) {
            val detail = ArrayList<AlbumFile<Any>>()
            repository.data?.list?.forEach {
                detail.add(AlbumFile(ItemType.Nomal, it))
            }
            return detail
        } else {
            handleErrorCode(repository.code)
        }
        return null
    }


    /**
     * 获取相册文件夹下的文件列表
     * @return 返回文件列表，如果失败返回 null
     */
    private suspend fun PhotoDirViewModel.fetchFolderFiles(): ArrayList<AlbumFile<Any>>? {
        // sortType is sent by its ordinal, so reordering the SortType entries changes what the
        // server receives.
        val repository =
            PhotoHttpUtil.requestNetworkSuspend { api.getFolderList(dirPath, sortType.ordinal, descending) }
        if (repository.isSuccess) {
            val detail = ArrayList<AlbumFile<Any>>()
            repository.data?.list?.forEach {
                detail.add(AlbumFile(ItemType.Nomal, it))
            }
            return detail
        } else {
            handleErrorCode(repository.code)
        }
        return null
    }

    /**
     * Only codes that match an ErrorType entry show the network error; other codes and null are
     * ignored here.
     */
    private fun handleErrorCode(code: Int?) {
        ErrorType.entries.find { it.code == code }?.let {
            showNetWorkErr()
        }
    }

    /**
     * 根据目录路径发起请求
     * @param dirPath 目录路径
     * @return 请求是否成功
     */
    suspend fun PhotoDirViewModel.requestSuccess(dirPath: String): Boolean {
        // Returns only whether the create request succeeded; no error message is shown here.
        val repository =
            PhotoHttpUtil.requestNetworkSuspend { RequestCreateDirCoroutine(this, dirPath)() }
        val success = repository.isSuccess
        return success
    }

    /**
     * 批量删除文件或目录
     * @param request 删除请求参数，包含文件或目录的路径
     * @return 删除是否成功
     */
    private suspend fun PhotoDirViewModel.deleteFiles(request: DirViewDeleteRequest): Boolean {
        // Like requestSuccess, this reports only success and leaves error display to the caller.
        val repository =
            PhotoHttpUtil.requestNetworkSuspend { DeleteRequestCoroutine(this, request)() }
        val success = repository.isSuccess
        return success
    }

    /**
     * 发起相册数据请求，并根据参数类型加载相册数据
     * @param isFirst 请求参数，表示是否为首次加载
     */
    fun fetchData(isFirst: Boolean) {
        // The steps run in order in one coroutine: folder list, cover request for the first
        // pageSize folders, next photo page, then the state and list emits. A later call that
        // finds files non-empty skips the folder fetch, so list is an empty ArrayList rather than
        // null, and the error branch below cannot fire.
        viewModelScope.launch {
            val list = if (isFirst) {
                files.clear()  // 清空文件列表
                loadedCount = 0  // 重置已加载的文件数量
                if (isRootDir) fetchFolderFilesPage() else fetchFolderFiles()
            } else {
                showLoading("")
                // Folders already listed (a page made again as the screen turns) are not fetched
                // again; the call goes on with the next page of files.
                if (files.isNotEmpty()) ArrayList<AlbumFile<Any>>() else if (isRootDir) fetchFolderFilesPage() else fetchFolderFiles()
            }

            if (list.isNullOrEmpty()) {
                // When nothing new came back, countFlow repeats the previous folder count, so
                // collectors still get a value on each call.
                getUiFlows().countFlow.emit(lastListSize)
            } else {
                lastListSize = list.size
                getUiFlows().countFlow.emit(lastListSize)
                files.addAll(list)  // 将文件列表添加到 files 列表中
                if (isRootDir) {
                    // cachedFiles is replaced, not appended to, each time a root list arrives.
                    cachedFiles.clear()
                    cachedFiles.addAll(list)  // 缓存根目录下的文件
                }

                val size = list.size
                // 计算每行的列数
                val context = AppInitializer.getApp()!!
                val metrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // There are 6 columns when the screen is wider than 600 dp and 2 otherwise. For
                // example, 5 folders on a 2-column screen give 5 % 2 = 1, so one PlaceHolder is
                // appended; only one is added however many cells are missing.
                val columnNum =
                    if (DisplayUtils.getScreenWidth(windowManager, metrics) > 600 * metrics.density) 6 else 2
                // 如果文件数不能整除每行列数，且非根目录，则添加占位符
                if (size % columnNum != 0) {
                    if (!isRootDir) {
                        files.add(
                            AlbumFile(
                                ItemType.PlaceHolder
                            )
                        )
                    }
                }
            }

            // 获取屏幕的最小宽度，判断是否需要调整页面大小
            val app = AppInitializer.getApp()
            // dp is the shorter screen side in dp, rounded; with no app it is 0, so pageSize stays
            // unscaled.
            val dp = if (app == null) {
                0
            } else {
                val screenSize = ScreenUtils.getScreenSize(app)
                var minSize = screenSize[0]
                for (index in 0 until 2) {
                    minSize = min(minSize, screenSize[index])
                }
                (minSize / app.resources.displayMetrics.density + 0.5f).toInt()
            }
            // pageSizeScaled makes the ×6 happen once per instance: 10 becomes 60 on a large
            // screen, and later calls do not grow it again.
            if (dp >= 600 && !pageSizeScaled) {
                pageSize *= 6
                pageSizeScaled = true
            }

            if (files.isNotEmpty()) {
                // 筛选出类型为 ItemType.Nomal 的文件
                val folderFiles =
                    files.filter { it.itemType == ItemType.Nomal }
                // 取前 pageSize 个文件请求封面
                val pageFiles = folderFiles.take(pageSize)
                // 创建封面请求
                val map = pageFiles.map { albumFile ->
                    if (isRootDir) albumFile.path else albumFile.name
                }
                // Root folders are named by path and subfolders by name, with dirPath sent
                // alongside.
                val request = DirViewCoverRequest(map, dirPath)
                val dirCoverResult = PhotoHttpUtil.requestNetwork<DirCoverResult> {
                    api.getFolderCover(request)
                }

                // 如果封面结果有效，更新文件的封面信息
                if (dirCoverResult != null) {
                    val list1 = dirCoverResult.list
                    // Covers are matched to folders by position, so they are applied only when the
                    // server returns exactly one result per requested folder; otherwise no folder
                    // gets a cover.
                    if (list1 != null && list1.size == pageFiles.size) {
                        pageFiles.forEachIndexed { index, albumFiles ->
                            albumFiles.mCovers = dirCoverResult.list?.get(index)?.cover
                            albumFiles.mDefaultCovers =
                                dirCoverResult.list?.get(index)?.defaultCover
                        }
                    }
                }
            }

            // 请求文件列表
            val detailResult = PhotoHttpUtil.requestNetwork<PhotoDetail> {
                // The offset is loadedCount, the number of real photos already loaded;
                // toAlbumFiles raises it by the size of this page.
                RequestFileListCall(
                    this@PhotoDirViewModel, pageLimit, loadedCount
                )()
            }

            // 将文件列表转换为 AlbumFile 列表
            val detailFiles = toAlbumFiles(detailResult)
            if (detailFiles.isNotEmpty()) {
                // 移除之前页面填充的空白特殊项
                val blankCount =
                    files.count { it.itemType == ItemType.Special } - (loadedCount - detailFiles.size)
                // blankCount is the number of blanks left by the previous call: Special items
                // minus the photos loaded before this page. With a total of 120 and pages of 50,
                // the second call sees 120 Special items and 100 − 50 = 50 earlier photos, so 70
                // blanks are removed from the end before the new 50 are added. This relies on the
                // blanks being the last items in files.
                repeat(blankCount) { files.removeAt(files.size - 1) }
                files.addAll(detailFiles)  // 将详细文件列表添加到 files 列表中
                lastIndex = files.size - 1  // 更新最后一张文件的索引
                // Afterwards totalCount − loadedCount blanks are added; in the example that is 120
                // − 100 = 20. A missing total becomes 0, and repeat with a negative count adds
                // nothing.
                totalCount = detailResult?.total ?: 0

                // 填充空白的特殊项
                repeat(totalCount - loadedCount) {
                    files.add(
                        AlbumFile(
                            ItemType.Special,
                            createPhotoItem(null, ItemType.Special),
                        )
                    )
                }
                getUiFlows().totalFlow.emit(totalCount)  // 更新总数流
            }

            // 筛选出类型为 ItemType.Special 的文件
            val specialFiles =
                files.filter { it.itemType == ItemType.Special }
            // 更新封面文件列表
            coverFiles = ArrayList(specialFiles)

            // The error view shows only when the folder fetch failed (null) and nothing is in
            // files; a failed photo page with folders present still shows content.
            if (list == null && files.isEmpty()) {
                // 如果请求失败且文件列表为空，显示错误
                showError()
                getUiFlows().listFlow.emit(files)  // 更新文件列表流
            } else {
                if (files.isEmpty()) {
                    // 如果文件列表为空，显示空视图
                    getUiFlows().listFlow.emit(files)
                    showEmpty()
                } else {
                    // 如果文件列表不为空，显示文件并更新界面
                    showContent()
                    getUiFlows().listFlow.emit(files)
                }
            }
        }
    }

    /**
     * 将 PhotoDetail 列表转换为 AlbumFile 列表
     * @param detail 文件详细信息列表
     * @return 转换后的 AlbumFile 列表
     */
    private fun toAlbumFiles(
        detail: PhotoDetail?,
    ): ArrayList<AlbumFile<Any>> {
        val list = ArrayList<AlbumFile<Any>>()
        // 如果 detail 不为空且其列表不为空
        detail?.list?.forEach { itemInfo ->
            val itemType = ItemType.Special
            // Every photo, real or blank, uses ItemType.Special, which is how fetchData tells
            // photos from folders.
            itemInfo.additional = itemInfo.buildAdditional()  // 构建附加信息
            val item = createPhotoItem(itemInfo, itemType)
            // 将每个文件信息转换为 AlbumFile 并添加到列表中
            list.add(
                AlbumFile(
                    itemType,
                    item,
                )
            )
        }
        // loadedCount counts real photos only and is raised here, so converting the same page
        // twice would move the offset past unseen photos.
        loadedCount += list.size
        return list
    }

    companion object {
        val relevancyFlow = MutableSharedFlow<List<String>>()
        val selectionFlow = MutableSharedFlow<Int>()
        /**
         * cachedFiles holds the last root folder list for all instances; fetchData writes it only
         * when dirPath is empty.
         */
        val cachedFiles = ArrayList<AlbumFile<Any>>()

        /**
         * 配置并发起设置封面的请求
         * @param request 设置封面请求参数
         * @return 返回操作结果：true 表示成功，false 表示失败
         */
        suspend fun setCover(
            coroutine: PhotoDirViewModel,
            request: DirSettingCoverRequest,
        ): Boolean {
            val status = PhotoHttpUtil.requestNetworkSuspend(false) {
                coroutine.api.setFolderCover(request)
            }
            if (status.isSuccess) {
                return true
            } else {
                // On failure it waits 300 ms, then hands the code to
                // PhotoHttpUtil.handleErrorCode, not to the instance handleErrorCode above, and
                // returns false.
                delay(300)
                PhotoHttpUtil.handleErrorCode(status.code)
                return false
            }
        }
    }
}
