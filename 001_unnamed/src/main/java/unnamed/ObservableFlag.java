/*
 * Holds a boolean flag whose setter writes only when the new value differs from the current one.
 */
package unnamed;

public final class ObservableFlag {
    public boolean enabled;

    public final void setEnabled(boolean value) {
        if (enabled == value) {
            return;
        }
        enabled = value;
    }

    public static final class Options2 {}
}
