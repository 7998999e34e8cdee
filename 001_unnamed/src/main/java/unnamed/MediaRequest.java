/*
 * Pairs a Uri with a new RequestConfig.Builder, a default RetryStrategy and a zero retry count;
 * pathSegments starts null.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class MediaRequest {
    public final RequestConfig.Builder builder;
    public final Uri uri;
    public RetryStrategy strategy;
    public int retryCount;
    public List<String> pathSegments;

    public MediaRequest(Uri uri) {
        builder = new RequestConfig.Builder();
        strategy = new RetryStrategy.Default();
        retryCount = 0;
        this.uri = uri;
    }
}
