package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

/** An upload task's take time: the item's taken time in milliseconds, as text. */
class MediaCheckFunction(private val kind: Int) : (TrimMediaInfo) -> String {
    override fun invoke(info: TrimMediaInfo): String = info.takenTime.toString()
}
