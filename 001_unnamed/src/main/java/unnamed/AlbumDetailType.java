package unnamed;

/**
 * Which album detail page opens (extra {@code album_detail_type}): the plain grid, the date timeline or the baby
 * timeline.
 */
public enum AlbumDetailType {
    Normal(0),
    Date(1),
    Baby(2);

    public final int code;

    AlbumDetailType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
