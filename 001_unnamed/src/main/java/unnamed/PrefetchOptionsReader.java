package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Reads a Custom Tabs prefetch options Bundle, taking the source-origin Uri and the anonymous-IP
 * flag; nothing is returned.
 */
public final class PrefetchOptionsReader {
    public static void readOptions(Bundle bundle) {
        Uri uri;
        // From API 33 the typed getParcelable helper is used, because the untyped
        // Bundle.getParcelable is deprecated there.
        if (Build.VERSION.SDK_INT >= 33) {
            uri = (Uri) BundleApi33.getParcelable(bundle, "androidx.browser.customtabs.PrefetchOptions.KEY_SOURCE_ORIGIN");
        } else {
            uri = (Uri) bundle.getParcelable("androidx.browser.customtabs.PrefetchOptions.KEY_SOURCE_ORIGIN");
        }
        bundle.getBoolean("androidx.browser.customtabs.PrefetchOptions.KEY_REQUIRES_ANONYMOUS_IP_WHEN_CROSS_ORIGIN");
    }
}
