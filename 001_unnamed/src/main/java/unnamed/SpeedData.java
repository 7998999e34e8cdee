package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Seven playback speeds from 0.5 to 2.0, each holding its multiplier, which getSpeed returns.
 */
public enum SpeedData {
    SPEED05(0.5f),
    /**
     * SPEED07 holds 0.75, not 0.7.
     */
    SPEED07(0.75f),
    SPEED1(1.0f),
    SPEED125(1.25f),
    SPEED15(1.5f),
    SPEED175(1.75f),
    SPEED2(2.0f);

    private static final EnumEntries<SpeedData> entries = EnumEntriesKt.enumEntries(values());
    private float speed;

    SpeedData(float speed) {
        this.speed = speed;
    }

    public final float getSpeed() {
        return this.speed;
    }
}
