/*
 * A CallbackRegistry callback with one method, onDismiss, which takes no arguments.
 */
package unnamed;

public interface DismissListener extends CallbackRegistry.Callback {

  void onDismiss();
}
