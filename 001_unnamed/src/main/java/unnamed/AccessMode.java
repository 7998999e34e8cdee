/*
 * Enumerates the four combinations of read and write access; each constant fixes a readEnabled and
 * a writeEnabled flag, and the two getters return them unchanged.
 */
package unnamed;

public enum AccessMode {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());
    private final boolean readEnabled;
    private final boolean writeEnabled;

    AccessMode(boolean z, boolean z2) {
        this.readEnabled = z;
        this.writeEnabled = z2;
    }

    public final boolean getReadEnabled() {
        return this.readEnabled;
    }

    public final boolean getWriteEnabled() {
        return this.writeEnabled;
    }
}
