package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Clears the outline spot shadow color of a {@link BottomAppBar}. */
public final class BottomAppBarHelper {
    /**
     * Color 0 is transparent; this View method needs API level 28.
     */
    public static void resetSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(0);
    }
}
