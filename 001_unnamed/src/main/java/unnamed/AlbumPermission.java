package unnamed;

/**
 * What a user may do in an album shared to them ({@code grantPermission} of an album): only look, also add photos,
 * or everything (the owner). Callers read the value as a field, by its other name, or call it.
 */
public enum AlbumPermission {
    Read("read"),
    Add("add"),
    All("all");

    public final String value;
    public final String code;

    AlbumPermission(String value) {
        this.value = value;
        this.code = value;
    }

    public String permissionValue() {
        return value;
    }
}
