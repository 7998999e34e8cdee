/*
 * Passes each drag-selection change (start, end, selected flag) to
 * ReleaseSpaceSelectionFragment.setRangeSelected for the fragment given at construction.
 */
package unnamed;

public final class ScrollListenerAdapter extends DragSelectListener {
    public final ReleaseSpaceSelectionFragment target;

    public ScrollListenerAdapter(ReleaseSpaceSelectionFragment target) {
        this.target = target;
    }

    @Override // unnamed.DragSelectListener
    public final void onSelectionChanged(int start, int end, boolean isSelected) {
        ReleaseSpaceSelectionFragment.setRangeSelected(this.target, start, end, isSelected);
    }
}
