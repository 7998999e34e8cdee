/*
 * Runnable that adds a clickable spacer after the search tags and then posts SearchTagScrollAction
 * on the scroll container. The spacer is at least 60 dp wide, and wider when needed to fill the
 * container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity;

public final class ShowSearchTagAction implements Runnable {
    public final SearchResultActivity activity;

    public ShowSearchTagAction(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int childCount = activity.getBinding().searchTagContainer.getChildCount();
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            totalWidth += activity.getBinding().searchTagContainer.getChildAt(i).getWidth();
        }
        // For example, a 1000 px container with 700 px of tags and a 180 px minimum spacer gives
        // 880 < 1000, so the spacer widens to 300 px.
        int spacerWidth = DensityUtils.dpToPx(activity, 60.0f);
        int width = activity.getBinding().svContainer.getWidth();
        // Stretch the trailing spacer to fill the rest of the container when the tags are narrower.
        if (totalWidth + spacerWidth < width) {
            spacerWidth = width - totalWidth;
        }
        ViewGroup viewGroup = activity.getBinding().searchTagContainer;
        View spacer = new View(activity);
        spacer.setOnClickListener(new SearchResultClickListener(activity));
        // A height of -2 is WRAP_CONTENT.
        viewGroup.addView(spacer, new LinearLayout.LayoutParams(spacerWidth, -2));
        activity.getBinding().svContainer.post(new SearchTagScrollAction(activity));
    }
}
