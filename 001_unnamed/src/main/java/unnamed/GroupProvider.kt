package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** A grouped list's fixed rows (headers, footers) and the label of the date group that a row starts. */
interface GroupProvider {
    fun getHeaders(): ArrayList<PhotoItem>

    fun getFooters(): ArrayList<PhotoItem>

    fun getDateGroup(groupLabel: Int): String
}
