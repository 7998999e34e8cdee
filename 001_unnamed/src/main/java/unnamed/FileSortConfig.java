/*
 * Sort dialog whose saved preferences use the dir_sort keys, defaulting to FILE_NAME ascending.
 */
package unnamed;

import android.content.Context;

import com.welririx.trimphotolib.databinding.LayoutBaseSortBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileSortConfig extends BaseSortDialog<LayoutBaseSortBinding> {
    /**
     * When true, only the take-time option is offered.
     */
    public boolean basicOnly;

    @Override
    public final SortInfo getSortOptions() {
        return new SortInfo("dir_sort_type_key", "dir_sort_mode_key", "FILE_NAME", "asc");
    }

    @Override
    public final Map<String, String> getSortItems() {
        // LinkedHashMap keeps insertion order, so options appear as take time, file type, file
        // name, then file size. Keys are display names and values are the stored identifiers.
        Map<String, String> h = new LinkedHashMap<>();
        h.put(SortType.TAKE_TIME.getDisplayName(), "TAKE_TIME");
        if (!this.basicOnly) {
            h.put(SortType.FILE_TYPE.getDisplayName(), "FILE_TYPE");
            h.put(SortType.FILE_NAME.getDisplayName(), "FILE_NAME");
            h.put(SortType.FILE_SIZE.getDisplayName(), "FILE_SIZE");
        }
        return h;
    }

    public FileSortConfig(Context context) {
        super(context);
    }
}
