/*
 * Enumerates the backup grouping strategies. Each constant pairs a string resource id for its
 * display name with an integer preference value; getPreferenceName resolves the resource text on
 * every call.
 */
package unnamed;

import com.welririx.trimphotolib.R;

public enum BackupStrategy {
    /**
     * Preference values do not follow declaration order: Default stores 3 while its ordinal is 0,
     * so the stored value and ordinal() differ.
     */
    Default(R.string.backup_by_default, 3),
    PhotoDate(R.string.backup_by_photo_date, 1),
    DeviceDir(R.string.backup_by_device_dir, 4),
    SameDir(R.string.backup_by_save_a_dir, 2);

    private static final kotlin.enums.EnumEntries<BackupStrategy> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private int preferenceNameId;
    private int preferenceValue;

    BackupStrategy(int preferenceNameId, int preferenceValue) {
        this.preferenceNameId = preferenceNameId;
        this.preferenceValue = preferenceValue;
    }

    public final String getPreferenceName() {
        return StringResources.getString(preferenceNameId);
    }

    public final int getPreferenceValue() {
        return preferenceValue;
    }
}
