/*
 * Static pass-throughs to the Android safe browsing API. Three of them forward a decision to a
 * SafeBrowsingResponse: show the interstitial, proceed, or go back to safety. The other three call
 * the WebView static methods for the privacy policy Uri, the host allowlist, and starting safe
 * browsing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

public final class SafeBrowsingHelper {
    public static void showInterstitial(SafeBrowsingResponse instance, boolean allowReporting) {
        instance.showInterstitial(allowReporting);
    }

    public static void proceed(SafeBrowsingResponse instance, boolean report) {
        instance.proceed(report);
    }

    public static void backToSafety(SafeBrowsingResponse instance, boolean report) {
        instance.backToSafety(report);
    }

    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }

    /**
     * The callback receives whether the host list was accepted.
     */
    public static void setWhitelist(List<String> hosts, ValueCallback<Boolean> callback) {
        WebView.setSafeBrowsingWhitelist(hosts, callback);
    }

    public static void startSafeBrowsing(Context context, ValueCallback<Boolean> callback) {
        WebView.startSafeBrowsing(context, callback);
    }
}
