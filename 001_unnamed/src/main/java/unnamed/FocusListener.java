/*
 * Keeps a SearchField in step with focus. On every change it records the flag and calls
 * updateState. On losing focus it also collapses the field and hides suggestions.
 */
package unnamed;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final SearchField owner;

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.owner.focused = z;
        this.owner.updateState();
        if (!z) {
            this.owner.setExpanded(false);
            this.owner.suggestionsVisible = false;
        }
    }

    public FocusListener(SearchField searchField) {
        this.owner = searchField;
    }
}
