/*
 * Enumerates two check kinds, each pairing a fixed type string with a string resource id that
 * getText resolves through StringResources.
 */
package unnamed;

import com.welririx.trimphotolib.R;

public enum CheckType {

    check_repeat("check-repeat", R.string.check_repeat),
    check_similar("check-similar", R.string.check_similar);

    private final static kotlin.enums.EnumEntries<CheckType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final static Companion Companion = new Companion();

    private final String type;
    private final int textId;

    /**
     * The text is resolved on each call; nothing is cached here.
     */
    public final String getText() {
        return StringResources.getString(textId);
    }

    public final String getType() {
        return type;
    }

    CheckType(String type, int textId) {
        this.type = type;
        this.textId = textId;
    }

    public final static class Companion {
    }
}
