/*
 * Picture sort settings: SortInfo names the keys pic_sort_type and pic_sort_mode with defaults
 * date_time and desc, and the options map labels for taken time and added time to date_time and
 * created_at.
 */
package unnamed;

import android.content.Context;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.databinding.LayoutBaseSortBinding;

import java.util.Map;

public final class PicSortSettings extends BaseSortDialog<LayoutBaseSortBinding> {
    @Override
    public final SortInfo getSortOptions() {
        return new SortInfo("pic_sort_type", "pic_sort_mode", "date_time", "desc");
    }

    @Override
    public final Map<String, String> getSortItems() {
        return MapUtils.mapFromPairs(new BiValue<>(StringResources.getString(R.string.sortByTakeTime), "date_time"), new BiValue<>(StringResources.getString(R.string.sortByAddTime), "created_at"));
    }

    public PicSortSettings(Context context) {
        super(context);
    }
}
