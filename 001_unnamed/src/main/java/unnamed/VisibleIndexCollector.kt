package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerRows

/** Source picture indices of the rows from [first] - buffer to [last] + buffer, in row order. */
object VisibleIndexCollector {
    fun collect(rows: LocalPhotoPickerRows, state: DisplayState, first: Int, last: Int, buffer: Int, sourceSize: Int): List<Int> {
        val indices = ArrayList<Int>()
        if (first < 0 || last < 0) return indices
        for (row in maxOf(0, first - buffer)..minOf(rows.rowCount() - 1, last + buffer)) {
            val sourceIndex = state.displayToSourceIndex.getOrElse(rows.pictureIndexAt(row)) { -1 }
            if (sourceIndex in 0 until sourceSize) indices.add(sourceIndex)
        }
        return indices
    }
}
