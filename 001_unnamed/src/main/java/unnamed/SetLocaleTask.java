/*
 * Runnable that reads the "locale" argument of a method call, parses it with Locale.forLanguageTag
 * and applies it to the plugin's database. It replies success with null, or "sqlite_error" with
 * the exception message if anything throws.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Locale;

public final class SetLocaleTask implements Runnable {
    public final MethodCall call;
    public final DatabasePlugin plugin;
    public final MethodChannel.Result result;

    public SetLocaleTask(DatabasePlugin databasePlugin, MethodCall methodCall, MethodChannel.Result result) {
        this.call = methodCall;
        this.plugin = databasePlugin;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DatabasePlugin databasePlugin = this.plugin;
        MethodChannel.Result result = this.result;
        HashMap hashMap = DatabaseRegistry.databases;
        // A missing argument gives null, and forLanguageTag throws NullPointerException for it,
        // which is reported through the error branch.
        String str = (String) this.call.argument("locale");
        // The parsing and the database call are both inside try, so either failing is answered
        // through result.error.
        try {
            databasePlugin.database.setLocale(Locale.forLanguageTag(str));
            result.success(null);
        } catch (Exception e) {
            result.error("sqlite_error", "Error calling setLocale: " + e.getMessage(), null);
        }
    }
}
