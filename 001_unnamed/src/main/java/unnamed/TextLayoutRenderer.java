/*
 * Draws text, either as laid-out lines with an optional background and an outline or shadow
 * effect, or as a prepared bitmap scaled into a destination rectangle. The constructor reads
 * line-spacing theme attributes and derives a density-scaled stroke width, which also serves as
 * shadow radius and offset. Text mode needs layout and strokeLayout set; bitmap mode needs bitmap
 * and bitmapDestination.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import java.util.Objects;

public final class TextLayoutRenderer {

   public final TextPaint textPaint;
   public final Paint backgroundPaint;
   public final Paint bitmapPaint;

   public final float lineSpacingExtra;
   public final float lineSpacingMultiplier;
   public final float strokeWidth;
   public final float shadowOffset;
   public final float shadowRadius;

   public CharSequence text;

   public StaticLayout layout;
   /**
    * A second layout drawn before the main one, for the outline and paired-shadow effects.
    */
   public StaticLayout strokeLayout;

   /**
    * 1 is an outline, 2 a drop shadow, 3 and 4 paired shadows; any other value draws plain text.
    */
   public int effectType;
   public int textColor;
   public int effectColor;
   public int backgroundColor;
   public int offsetX, offsetY;
   public int textWidth, textHeight;
   public int maxWidth, maxHeight;
   public int paddingLeft, paddingTop;
   public int backgroundPadding;

   public Bitmap bitmap;
   public float bitmapScale;
   public Rect bitmapDestination;
   public float shadowDx;
   public float shadowDy;
   public float density;
   public float dimensionScale;
   public int maxLines;
   public float cornerRadius;
   public float extraPaddingBottom;
   public int gravity;
   public Layout.Alignment alignment;

   public TextLayoutRenderer(Context context) {
      TypedArray attributeArray = context.obtainStyledAttributes(null, new int[] {
          android.R.attr.lineSpacingExtra,
          android.R.attr.lineSpacingMultiplier
      }, 0, 0);
      lineSpacingExtra = attributeArray.getDimensionPixelSize(0, 0);
      lineSpacingMultiplier = attributeArray.getFloat(1, 1.0f);
      attributeArray.recycle();
      // This holds densityDpi, so 2 * dpi / 160 gives 2 px at 160 dpi, 6 px at 480 dpi, and 5 px
      // at 420 dpi after rounding.
      float density = context.getResources().getDisplayMetrics().densityDpi;
      strokeWidth = Math.round(2.0f * density / DisplayMetrics.DENSITY_DEFAULT);
      shadowRadius = strokeWidth;
      // Radius and offset reuse the stroke width, so all three grow with density together.
      shadowOffset = shadowRadius;
      textPaint = new TextPaint();
      textPaint.setAntiAlias(true);
      textPaint.setSubpixelText(true);
      backgroundPaint = new Paint();
      backgroundPaint.setAntiAlias(true);
      backgroundPaint.setStyle(Paint.Style.FILL);
      bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias(true);
      bitmapPaint.setFilterBitmap(true);
   }

   public final void draw(Canvas canvas, boolean drawText) {
      if (drawText) {
         final StaticLayout layout = this.layout;
         final StaticLayout strokeLayout = this.strokeLayout;

         // Both layouts are required even when the effect uses only one, so nothing draws until
         // both exist.
         if (layout == null || strokeLayout == null) return;

         // Saving first lets restoreToCount undo the translate, which leaves the caller's canvas
         // as it was.
         final int saveCount = canvas.save();
         canvas.translate(offsetX, offsetY);

         // A fully transparent background is skipped. The box extends backgroundPadding past both
         // sides of the text but not above or below it.
         if (Color.alpha(backgroundColor) > 0) {
            final Paint backgroundPaint = this.backgroundPaint;
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRect(-backgroundPadding, 0,
                    layout.getWidth() + backgroundPadding,
                    layout.getHeight(), backgroundPaint);
         }

         final TextPaint textPaint = this.textPaint;

         if (effectType == 1) {
            // outline drawn from the stroke layout
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(effectColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The outline pass runs before the main fill, so the fill lands on top of it.
            strokeLayout.draw(canvas);
         } else if (effectType == 2) {
            // drop shadow
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, effectColor);
         } else if (effectType == 3 || effectType == 4) {
            // light and dark shadows on opposite sides; 3 and 4 swap the colours
            final boolean blur1 = effectType == 3;
            int color1 = blur1 ? Color.WHITE : effectColor;
            int color2 = blur1 ? effectColor : Color.WHITE;
            // With radius 6, the first shadow sits at (-3,-3) and the second at (3,3).
            float halfShadowRadius = shadowRadius / 2;
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setShadowLayer(shadowRadius, -halfShadowRadius, -halfShadowRadius, color1);
            // The stroke layout carries the first shadow, and the main layout drawn below carries
            // the second, so each side gets its own colour.
            strokeLayout.draw(canvas);
            textPaint.setShadowLayer(shadowRadius, halfShadowRadius, halfShadowRadius, color2);
         }

         // Colour and style are reset because the outline branch left effectColor and
         // FILL_AND_STROKE on the paint.
         textPaint.setColor(textColor);
         textPaint.setStyle(Paint.Style.FILL);
         layout.draw(canvas);
         // Clearing the shadow stops effects 2 to 4 from carrying over into the next use of
         // textPaint.
         textPaint.setShadowLayer(0, 0, 0, 0);
         canvas.restoreToCount(saveCount);
      } else {
         // An unset field throws NullPointerException. The null source rectangle scales the whole
         // bitmap into bitmapDestination.
         Objects.requireNonNull(bitmapDestination);
         Objects.requireNonNull(bitmap);
         canvas.drawBitmap(bitmap, null, bitmapDestination, bitmapPaint);
      }
   }

}
