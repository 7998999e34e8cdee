package unnamed

import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Loads [count] of the folder's files from the file index [startIndex] and puts them in place of the
 * empty rows that stand for them (the files begin at [dirIndex] in the page's list), then hands the
 * list on to the page. The trailing continuation argument of the compiled form is unused.
 */
class LoadRangeJob(
    private val viewModel: PhotoDirViewModel,
    private val count: Int,
    private val startIndex: Ref.IntRef,
    private val dirIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offset = startIndex.element.coerceAtLeast(0)
        val detail = PhotoHttpUtil.requestNetwork<PhotoDetail> { RequestFileListCall(viewModel, count, offset)() }
        val first = dirIndex.coerceAtLeast(0) + offset
        detail?.list?.forEachIndexed { i, info ->
            val row = first + i
            if (row < viewModel.files.size && viewModel.files[row].itemType == ItemType.Special) {
                info.additional = info.buildAdditional()
                viewModel.files[row] = AlbumFile(ItemType.Special, createPhotoItem(info, ItemType.Special))
            }
        }
        viewModel.getUiFlows().listFlow.emit(ArrayList(viewModel.files))
    }
}
