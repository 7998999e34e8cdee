/*
 * Callback contract that receives a boolean showing state when that state changes.
 */
package unnamed;

public interface StateChangeListener {
    void onStateChanged2(boolean isShowing);
}
