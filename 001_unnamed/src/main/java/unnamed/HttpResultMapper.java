/*
 * Function adapter that forwards its single argument to HttpUtil.mapResult and returns the result.
 */
package unnamed;

import com.welririx.libnetwork.network.HttpUtil;

public final class HttpResultMapper implements OneArgFunction {
   @Override
   public final Object invoke(Object p0) {
      return HttpUtil.mapResult(p0);
   }
}
