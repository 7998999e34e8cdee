/*
 * Builds the gallery grouping on Dispatchers.Default and then installs it into the adapter. In the
 * background each photo gets its group key, goes into an insertion-ordered map under that key, and
 * is counted per year when it is not a header; those counts become start fractions. After
 * withContext returns, in the caller's context, the adapter's collections are cleared and refilled
 * from the result, the list is submitted and the load listener is called. The class wraps that
 * call as a suspend function that takes a scope.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhotoGalleryAdapter.setAllPhotos(mode:PhotoGroupMode?,allPhotos:List<PhotoItem>) {
    val result = withContext(Dispatchers.Default) {
        // A null mode throws here, inside the background block, and the exception leaves
        // setAllPhotos before any adapter state has changed.
        val groupMode = mode!!
        val groupedPhotos = linkedMapOf<String, ArrayList<PhotoItem>>()
        val groups = linkedMapOf<String, Int>()
        allPhotos.forEach { item ->
            val key = PhotoGalleryAdapter.groupKeyOf(item, groupMode)
            // formatDate is written on the caller's own item objects, not on copies.
            item.formatDate = key
            groupedPhotos.getOrPut(key) { arrayListOf() }.add(item)
            if (item.itemType != ItemType.Header) {
                val year = item.year.toString()
                groups[year] = (groups[year] ?: 0) + 1
            }
        }
        var tempCount = 0
        allPhotos.forEach {
            if (it.itemType != ItemType.Header) {
                tempCount++
            }
        }
        val count = tempCount
        val years = arrayListOf<String>()
        val yearPercents = arrayListOf<Float>()
        var sum = 0f

        // each year's start position as a fraction of all non-header items
        groups.forEach { (year, yearCount) ->
            years.add(year)
            // Example: 3 non-header items from 2024 followed by 1 from 2023 give count 4 and
            // fractions 0 and 0.75, since sum grows only after each year's fraction is added.
            yearPercents.add(if (count > 0) sum / count else 0f)
            sum += yearCount
        }
        PhotoGalleryAdapter.PhotoGroupResult(groupedPhotos, years, yearPercents, allPhotos)
    }
    // From here on the code runs back in the caller's context, after the background block has
    // finished.
    groupedPhotos.clear()
    groupedPhotos.putAll(result.allPhotos)
    yearHeaders.clear()
    yearHeaders.addAll(result.years)
    footers.clear()
    footers.addAll(result.yearPercents)
    items.clear()
    items.addAll(result.pictures)
    indexDirty = true
    submitList(items)
    loadListener?.invoke()
}

/** Groups the photos for the grid in the background, then shows them (the grid's data being set). */
class SetAllPhotosCoroutine(
    private val adapter: PhotoGalleryAdapter,
    private val mode: PhotoGroupMode?,
    private val allPhotos: List<PhotoItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = adapter.setAllPhotos(mode, allPhotos)
}
