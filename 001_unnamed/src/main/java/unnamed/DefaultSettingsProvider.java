/*
 * Supplier that returns a new EmptyState, constructed with null, each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.module.backup.BackupSettingActivity;

public final class DefaultSettingsProvider implements Function0 {
    @Override
    public final Object invoke() {
        int zero = BackupSettingActivity.PLACEHOLDER_ZERO;
        return new EmptyState(null);
    }
}
