/*
 * Passes each service worker resource request to the given WebRequestInterceptor and returns its
 * response unchanged. Per the platform API, a null response lets the request load normally.
 */
package unnamed;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class ServiceWorkerInterceptor extends ServiceWorkerClient {
    public final WebRequestInterceptor interceptor;

    public ServiceWorkerInterceptor(WebRequestInterceptor webRequestInterceptor) {
        this.interceptor = webRequestInterceptor;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        return this.interceptor.shouldInterceptRequest(webResourceRequest);
    }
}
