/*
 * Adapts a LayoutOwner to LayoutInfo.Adapter. The direction comes from the owner, and the layout
 * id from the pass delegate of the owner's root.
 */
package unnamed;

public final class LayoutInfoAdapter extends LayoutInfo.Adapter {
    public final LayoutOwner owner;

    public LayoutInfoAdapter(LayoutOwner layoutOwner) {
        this.owner = layoutOwner;
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.owner.getLayoutDirectionValue();
    }

    @Override
    public final int getLayoutId() {
        return this.owner.getRoot().layoutDelegate.passDelegate.layoutId;
    }
}
