/*
 * Builds a table that maps VideoPlayState ordinals to the case numbers 1 through 8 for switches
 * over that enum. Each assignment sits in its own try block, so a constant missing from the enum
 * at run time leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

import com.lorviro.player.widget.enums.VideoPlayState;

public final class PlayStateSwitchMap {
    public static final int[] $SwitchMap$com$trim$player$widget$enums$VideoPlayState;

    static {
        // Sized by values().length, so every ordinal is a valid index. Constants not listed here
        // keep the value 0.
        int[] is = new int[VideoPlayState.values().length];
        try {
            is[VideoPlayState.STATE_IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_PREPARING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_PLAYING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_PAUSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_PLAYBACK_COMPLETED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_SWITCH_DECODER_ING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoPlayState.STATE_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$trim$player$widget$enums$VideoPlayState = is;
    }
}
