package unnamed

import com.welririx.trimphotolib.R

/** The states of a running task-panel item that the panel names, as the NAS names them. */
@Suppress("EnumEntryName")
enum class TaskState(private val labelRes: Int) {
    canceling(R.string.canceling),
    detecting(R.string.detecting);

    val label: String get() = StringResources.getString(labelRes)
}
