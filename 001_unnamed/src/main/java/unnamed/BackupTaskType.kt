package unnamed

/** The NAS task kinds of the task panel, named as the NAS names them. */
@Suppress("EnumEntryName")
enum class BackupTaskType {
    smart_rec, smart_rec_video, face_rec, fix_data, delete_photo, repeat_photo, folder_scan,
    smart_category_recategorize, regenerate_thumb, thumbnail
}
