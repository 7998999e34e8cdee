package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

/** An upload task's file path: where the item lies on the phone. */
class RelativePathProvider : (TrimMediaInfo) -> String {
    override fun invoke(info: TrimMediaInfo): String = info.path
}
