package unnamed;

/**
 * How an album shows its photos ({@code displayType} of an album): one grid, or a timeline grouped by date.
 * A new album is a timeline unless told otherwise. Callers read the code as a field or call it.
 */
public enum DisplayType {
    Normal(0),
    Timeline(1);

    public final int code;

    DisplayType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
