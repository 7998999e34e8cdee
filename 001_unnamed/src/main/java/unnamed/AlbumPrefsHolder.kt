package unnamed

/** The settings store under its holder's name. */
object AlbumPrefsHolder {
    @JvmStatic
    fun getInstance(): AlbumPrefs = AlbumPrefs.getInstance()

    @JvmStatic
    fun instance(): AlbumPrefs = AlbumPrefs.getInstance()
}

/* The settings store under the other names its callers use. */
typealias AnalyticsHolder = AlbumPrefs
typealias AppPreferences = AlbumPrefs
