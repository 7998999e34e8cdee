/*
 * Keeps the application context taken from the given context, or null when none is given, plus a
 * mutable cached Boolean left unset here.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
   public final Context appContext;
   public Boolean cachedBoolean;

   public ContextHolder(Context context) {
      Context applicationContext;
      if (context != null) {
         applicationContext = context.getApplicationContext();
      } else {
         applicationContext = null;
      }

      this.appContext = applicationContext;
   }
}
