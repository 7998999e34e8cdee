/*
 * Holds a ViewStructure, and Api23Impl provides static methods that each forward one call
 * unchanged to a ViewStructure setter.
 */
package unnamed;

import android.view.ViewStructure;

public final class ViewStructureCompat {
    public final ViewStructure structure;

    public ViewStructureCompat(ViewStructure structure) {
        super();
        this.structure = structure;
    }

    /**
     * Each method is a plain pass-through, and callers must run on a platform that has
     * ViewStructure, which exists from API level 23.
     */
    public static final class Api23Impl {
        public static void setClassName(final ViewStructure structure, final String string) {
            structure.setClassName(string);
        }

        public static void setContentDescription(final ViewStructure structure, final CharSequence charSequence) {
            structure.setContentDescription(charSequence);
        }

        public static void setDimens(final ViewStructure structure, final int left, final int top, final int scrollX, final int scrollY, final int width, final int height) {
            structure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        public static void setText(final ViewStructure structure, final CharSequence charSequence) {
            structure.setText(charSequence);
        }

        /**
         * style is a bit mask of ViewStructure text style flags, and both colors are packed ARGB
         * ints.
         */
        public static void setTextStyle(final ViewStructure structure, final float size, final int foregroundColor, final int backgroundColor, final int style) {
            structure.setTextStyle(size, foregroundColor, backgroundColor, style);
        }
    }
}
