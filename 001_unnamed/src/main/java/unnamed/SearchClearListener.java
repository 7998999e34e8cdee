/*
 * Click listener that clears the search fragment's text field by setting the bound search input to
 * an empty string.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.databinding.FragmentSearchBinding;

public final class SearchClearListener implements View.OnClickListener {
    public final SearchFragment tag;

    public SearchClearListener(SearchFragment fragment) {
        this.tag = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentSearchBinding binding = tag.getBinding();
        binding.etSearch.setText("");
    }
}
