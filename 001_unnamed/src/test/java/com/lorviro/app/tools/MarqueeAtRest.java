package com.lorviro.app.tools;

import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextView;

/**
 * The start command's marquee: a text too long for its line that is set to scroll (the player's title of an episode)
 * stays at its start. On a device it scrolls as time passes; here each of its frames moved the clock on at once, so a
 * scrolling title ran the clock seconds ahead in every step (the player's bars, which hide 5 s after a tap, hid within
 * the tap's own step).
 */
@Implements(TextView.class)
public class MarqueeAtRest extends ShadowTextView {
    @Implementation
    protected void startMarquee() {
    }
}
