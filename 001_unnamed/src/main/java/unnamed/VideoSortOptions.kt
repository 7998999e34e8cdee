package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SortType

/** The label the player's folder list shows for its sort. */
fun SortType.displayName(): String = ResourceHelper.getString(
    when (this) {
        SortType.TITLEBAR -> R.string.select_sort_type_title
        SortType.ADD_DATE -> R.string.select_sort_type_add_date
    }
)

/** Opens the sort picker of the folder list beside the playing video. */
fun VideoSelectionsDialog.showSortOptions() {
    val host = activity ?: return
    SortSelectDialog(host).show()
}
