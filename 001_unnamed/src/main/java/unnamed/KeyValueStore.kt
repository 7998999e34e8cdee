package unnamed

/** The app's key-value settings ([AlbumPrefs], the default MMKV store) under the names other pages use. */
typealias KeyValueStore = AlbumPrefs

typealias KeyValueStorage = AlbumPrefs

/** Where the video quality snapshots are kept: the snapshot store writes them to [KeyValueStorage]. */
class PersistenceStore
