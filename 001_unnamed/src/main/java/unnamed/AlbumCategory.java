package unnamed;

/**
 * An album's category as the NAS stores it ({@code category} of an album): a plain album or a baby album,
 * whose photos are grouped by the baby's age. Callers read the code as a field or call it.
 */
public enum AlbumCategory {
    Normal(0),
    Baby(1);

    public final int code;

    AlbumCategory(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
