/*
 * Orders TaskItems by their createdAt text, parsed to milliseconds. Because obj2 is passed before
 * obj, the result is the reverse of compareNullable's order.
 */
package unnamed;

import com.welririx.trimphotolib.bean.TaskResult;

import java.util.Comparator;

public final class CreatedAtComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = DateTimeUtils.fullDatePattern;
        return SelectorUtils.compareNullable((Comparable) DateTimeUtils.parseExifToMillis(((TaskResult.TaskItem) obj2).getCreatedAt()), (Comparable) DateTimeUtils.parseExifToMillis(((TaskResult.TaskItem) obj).getCreatedAt()));
    }
}
