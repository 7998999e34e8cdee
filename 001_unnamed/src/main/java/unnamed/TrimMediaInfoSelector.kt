/*
 * Function object mapping a TrimMediaInfo to its mediaKey.
 */
package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

class TrimMediaInfoSelector : (TrimMediaInfo) -> Any? {
    override fun invoke(it: TrimMediaInfo): Any? = it.mediaKey
}
