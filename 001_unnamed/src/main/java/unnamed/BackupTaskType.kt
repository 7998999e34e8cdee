package unnamed

import com.welririx.trimphotolib.R

/** The NAS task kinds of the task panel, named as the NAS names them, with their panel name and icon. */
@Suppress("EnumEntryName")
enum class BackupTaskType(private val labelRes: Int, private val iconRes: Int) {
    smart_rec(R.string.smart_rec, R.string.icon_image_fill),
    smart_rec_video(R.string.smart_rec_video, R.string.icon_image_fill),
    face_rec(R.string.face_rec, R.string.icon_image_fill),
    fix_data(R.string.task_name_recheck_exif, R.string.icon_image_fill),
    delete_photo(R.string.delete_photo, R.string.icon_image_fill),
    repeat_photo(R.string.repeat_photo, R.string.icon_image_fill),
    folder_scan(R.string.folder_scan, R.string.icon_folder_fill),
    smart_category_recategorize(R.string.smart_category_update, R.string.icon_image_fill),
    regenerate_thumb(R.string.task_name_regenerate_thumb, R.string.icon_image_fill),
    thumbnail(R.string.task_name_regenerate_thumb, R.string.icon_image_fill);

    val label: String get() = StringResources.getString(labelRes)
    val icon: String get() = StringResources.getString(iconRes)

    /** A failed task's items can be listed (task-panel/fail) when it failed with a code. */
    fun hasErrorDetail(errCode: Int): Boolean = errCode != 0

    companion object {
        /** The kind of a task-panel item's type; null for a kind the panel does not know. */
        fun fromType(type: String?): BackupTaskType? = entries.firstOrNull { it.name == type }
    }
}

typealias TaskType = BackupTaskType
