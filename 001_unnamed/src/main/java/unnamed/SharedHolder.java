/*
 * Interface exposing one shared anonymous instance that owns a single HolderState, created when
 * the interface is initialized.
 */
package unnamed;

public interface SharedHolder {
    public static final SharedHolder instance = new SharedHolder() {
        public final HolderState helper = new HolderState();
    };
}
