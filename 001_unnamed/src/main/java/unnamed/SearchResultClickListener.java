/*
 * Click handler on a search result screen. It opens the search collection screen and then finishes
 * the current activity; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity;
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity;

public final class SearchResultClickListener
  implements View.OnClickListener
{
  public final SearchResultActivity activity;
  
  public SearchResultClickListener(SearchResultActivity paramSearchResultActivity)
  {
    activity = paramSearchResultActivity;
  }
  
  public final void onClick(View paramView)
  {
    int i = SearchResultActivity.NO_FLAGS;
    i = SearchCollectionActivity.defaultValue;
    // Passes null as the starter's second argument. It then finishes this activity, so it does not
    // remain in the back stack behind the new screen.
    SearchCollectionActivity.SearchCollectionStarter.start(activity, null);
    activity.finish();
  }
}
