/*
 * A final TextPaint subclass that adds no members, so it behaves like TextPaint.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintImpl extends TextPaint {
}
