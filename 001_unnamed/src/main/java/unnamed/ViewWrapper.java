/*
 * Holds a single View for a ViewProvider.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper implements ViewProvider {

    public final View view;

    public ViewWrapper(View view, ViewState viewState) {
        this.view = view;
    }
}
