/*
 * Suspending lookup that maps an Ids value to a Serializable result.
 */
package unnamed;

import com.welririx.trimphotolib.bean.Ids;

import java.io.Serializable;

public interface IdsResolver {
    Serializable resolve(Ids ids, SuspendContinuation continuation);
}
