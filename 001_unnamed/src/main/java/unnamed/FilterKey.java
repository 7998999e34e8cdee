package unnamed;

/**
 * The filter names of a photo search ({@code filterName} of a filter), as the NAS's filter list and search take
 * them. Callers read the key as a field or call it.
 */
public enum FilterKey {
    Person("person"),
    PhotoTag("tag"),
    PhotoLocation("location"),
    PhotoDate("date"),
    FileType("fileType"),
    FileDir("fileDir"),
    AlbumName("albumName"),
    Collect("collect"),
    NoAlbum("noAlbum"),
    NoTag("noTag"),
    NoGeo("noGeo");

    public final String key;

    FilterKey(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
