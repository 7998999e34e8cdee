/*
 * No-argument callback interface with the single method onEvent.
 */
package unnamed;

public interface Listener {

    public void onEvent();
}
