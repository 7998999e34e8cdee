package unnamed;

public final class StringHolder2 {
    /**
     * Not final: it starts as the empty string and can be reassigned.
     */
    public static String defaultValue;

    static {
        defaultValue = "";
    }
}
