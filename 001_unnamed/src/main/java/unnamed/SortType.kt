package unnamed

import androidx.annotation.StringRes
import com.welririx.trimphotolib.R

/**
 * How the folder view sorts its files. The NAS takes the ordinal as the order key (folder_view's orderBy), so the
 * order of the entries matters. [displayName] names the choice in the sort dialog, [label] on the page's sort bar.
 */
enum class SortType(@StringRes private val nameRes: Int, @StringRes private val labelRes: Int) {
    TAKE_TIME(R.string.dir_view_sort_photo_take, R.string.dir_view_sort_by_photo_take),
    FILE_TYPE(R.string.dir_view_sort_file_type, R.string.dir_view_sort_by_file_type),
    FILE_NAME(R.string.dir_view_sort_file_name, R.string.dir_view_sort_by_file_name),
    FILE_SIZE(R.string.dir_view_sort_file_size, R.string.dir_view_sort_by_file_size);

    val displayName: String get() = StringResources.getString(nameRes)

    val label: String get() = StringResources.getString(labelRes)
}
