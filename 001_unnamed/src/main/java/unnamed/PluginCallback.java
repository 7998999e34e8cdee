/*
 * Stores one object whose meaning depends on the constructor used. accept casts it to Do1 for
 * PluginController.l, and invoke casts it to f9.a for the listener's B, so a mismatched call
 * throws ClassCastException.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.PluginController;

public final class PluginCallback implements BE0.a, YI {
   public final Object callback;

   public PluginCallback(f9.a eventTime, yO owner) {
      super();
      this.callback = eventTime;
   }

   public PluginCallback(Do1 target) {
      super();
      this.callback = target;
   }

   public void accept(Object value) {
      Do1 target = (Do1)this.callback;
      PluginController.l(target, value);
   }

   public void invoke(Object listener) {
      f9.a eventTime = (f9.a)this.callback;
      ((f9)listener).B(eventTime);
   }
}
