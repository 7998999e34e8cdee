/*
 * Holds the style attributes of one text region, where -1, null, a false has-flag or
 * Float.MAX_VALUE means unset, and fills its unset attributes from another style while leaving set
 * ones alone.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {

  /** Copies every attribute that is still unset here from {@code parent}. */
  public final void inheritFrom(TextStyle parent) {
    // A null parent leaves everything as it is.
    if (parent != null) {
      // Colors carry separate flags because every int is a valid color, so no value can mean
      // unset.
      if (!hasFontColor && parent.hasFontColor) {
        fontColor = parent.fontColor;
        hasFontColor = true;
      }
      // Int attributes such as linethrough, underline, weight and italic are copied as they are,
      // so an unset parent passes on -1 and this style stays unset.
      if (linethrough == -1) {
        linethrough = parent.linethrough;
      }
      if (underline == -1) {
        underline = parent.underline;
      }
      if (fontFamily == null) {
        String parentFamily = parent.fontFamily;
        if (parentFamily != null) {
          fontFamily = parentFamily;
        }
      }
      if (fontWeight == -1) {
        fontWeight = parent.fontWeight;
      }
      if (italic == -1) {
        italic = parent.italic;
      }
      if (rubyType == -1) {
        rubyType = parent.rubyType;
      }
      if (textAlignment == null) {
        Layout.Alignment parentAlignment = parent.textAlignment;
        if (parentAlignment != null) {
          textAlignment = parentAlignment;
        }
      }
      if (textAlignmentRtl == null) {
        Layout.Alignment parentAlignmentRtl = parent.textAlignmentRtl;
        if (parentAlignmentRtl != null) {
          textAlignmentRtl = parentAlignmentRtl;
        }
      }
      if (textCombine == -1) {
        textCombine = parent.textCombine;
      }
      // Size and unit travel together: a style with fontSize 12 but unit -1 takes both the
      // parent's unit and size, losing its 12.
      if (fontSizeUnit == -1) {
        fontSizeUnit = parent.fontSizeUnit;
        fontSize = parent.fontSize;
      }
      if (ruby == null) {
        ruby = parent.ruby;
      }
      if (lineHeight == Float.MAX_VALUE) {
        lineHeight = parent.lineHeight;
      }
      if (target == null) {
        target = parent.target;
      }
      if (language == null) {
        language = parent.language;
      }
      // Background color follows the same flag rule as font color.
      if (!hasBackgroundColor && parent.hasBackgroundColor) {
        backgroundColor = parent.backgroundColor;
        hasBackgroundColor = true;
      }
      if (fontStyle == -1) {
        int parentFontStyle = parent.fontStyle;
        if (parentFontStyle != -1) {
          fontStyle = parentFontStyle;
        }
      }
    }
  }

  public String fontFamily;
  public int fontWeight = -1;
  public int italic = -1;
  public int linethrough = -1;
  public int underline = -1;
  public boolean hasFontColor;
  public int fontColor;
  public int backgroundColor;
  public boolean hasBackgroundColor;
  public int textCombine = -1;
  public RubyStyle ruby;
  public int rubyType = -1;
  public int fontSizeUnit = -1;
  public Layout.Alignment textAlignment;
  public Layout.Alignment textAlignmentRtl;
  public int fontStyle = -1;
  /**
   * styleId is never copied by inheritFrom.
   */
  public String styleId;
  public float fontSize;
  public String target;
  public String language;
  // Float.MAX_VALUE marks an unset line height
  public float lineHeight = Float.MAX_VALUE;

}
