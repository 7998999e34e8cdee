/*
 * Holds a fill description (name, enable flag, path fill type, color, opacity and hidden flag) in
 * final fields. a builds a Dc0 from this description together with the given drawable and layer,
 * and does not use the composition argument.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements GJ {
   public final cd color;
   public final boolean fillEnabled;
   public final Path.FillType fillType;
   public final boolean hidden;
   public final String name;
   public final fd opacity;

   public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, cd color, fd opacity, boolean hidden) {
      this.name = name;
      this.fillEnabled = fillEnabled;
      this.fillType = fillType;
      this.color = color;
      this.opacity = opacity;
      this.hidden = hidden;
   }

   public final hJ a(SI0 drawable, sI0 composition, cs layer) {
      return new Dc0(drawable, layer, this);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("ShapeFill{color=, fillEnabled=");
      return YD0.a(builder, this.fillEnabled, '}');
   }
}
