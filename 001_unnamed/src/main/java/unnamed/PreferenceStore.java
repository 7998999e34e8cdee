package unnamed;

/**
 * The app's settings store under the name the Java and Kotlin callers use; every form reaches the
 * one {@link AlbumPrefs} store.
 */
public final class PreferenceStore {
    public static final AlbumPrefs INSTANCE = AlbumPrefs.getInstance();
    public static final AlbumPrefs instance = INSTANCE;

    private PreferenceStore() {
    }

    public static AlbumPrefs getInstance() {
        return INSTANCE;
    }

    public static AlbumPrefs instance() {
        return INSTANCE;
    }

    public static AlbumPrefs get() {
        return INSTANCE;
    }
}
