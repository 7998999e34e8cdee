/*
 * invoke depends on which constructor built the instance. The no-argument constructor sets kind 0,
 * which returns Unit; the page constructor sets kind 1, which returns a new PersonViewHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SessionFactory implements Function0 {

   public SessionFactory() {
      this.kind = 0;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return Unit.INSTANCE;
         default: {
            AlbumPersonPage.PersonViewHolder holder = new AlbumPersonPage.PersonViewHolder();
            return holder;
         }
      }
   }

   public final int kind;

   public SessionFactory(AlbumPersonPage page) {
      this.kind = 1;
   }
}
