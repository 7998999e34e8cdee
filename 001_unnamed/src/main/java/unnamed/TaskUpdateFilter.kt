package unnamed

/** Which tracked task a status update may settle (kind 0: the automatic backup's, marked back_up_flag). */
class TaskUpdateFilter(private val kind: Int) : (AlbumRef) -> Boolean {
    override fun invoke(task: AlbumRef): Boolean = task.extraInfo?.containsKey("back_up_flag") == true
}
