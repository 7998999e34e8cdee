/*
 * A runnable that asks the fragment's search text field for focus and then looks up the focused
 * view inside it. The binding is fetched again on each call.
 */
package unnamed;

public final class FocusSearchRunnable implements Runnable {
    public final SearchFragment fragment;

    public FocusSearchRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        this.fragment.getBinding().etSearch.requestFocus();
        this.fragment.getBinding().etSearch.findFocus();
    }
}
