/*
 * Callback pair notified when a ViewHolderHost item is added or removed.
 */
package unnamed;

public interface ChangeListener {

    void onAdded(ViewHolderHost riItem);

    void onRemoved(ViewHolderHost riItem);
}
