package unnamed;

/** The playback speeds the player offers, slowest first. */
public enum PlaybackSpeed {
    SPEED_0_5(0.5f),
    SPEED_0_75(0.75f),
    SPEED_1_0(1.0f),
    SPEED_1_25(1.25f),
    SPEED_1_5(1.5f),
    SPEED_2_0(2.0f);

    private final float speed;

    PlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
