/*
 * Adapts a three-argument function to HttpUtil.request, casting type to Integer and path to
 * String.
 */
package unnamed;

import com.welririx.libnetwork.network.HttpUtil;

public final class HttpRequestInvoker implements TriFunction {

    @Override
    public final Object invoke(Object type, Object path, Object body) {
        return HttpUtil.request((Integer) type, (String) path, body);
    }
}
