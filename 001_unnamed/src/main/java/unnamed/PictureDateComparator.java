/*
 * Compares PictureInfo items by date with the arguments swapped, so the order is the reverse of
 * compareNullable's. If that order is ascending, this one is descending.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo;

import java.util.Comparator;

public final class PictureDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return SelectorUtils.compareNullable(PictureDates.dateOf((PictureInfo) rhs), PictureDates.dateOf((PictureInfo) lhs));
    }
}
