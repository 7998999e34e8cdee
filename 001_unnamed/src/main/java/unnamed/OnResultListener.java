/*
 * Single-method callback that receives a Request carrying a Payload result.
 */
package unnamed;

public interface OnResultListener {
    void onResult(Request<Payload> result);
}
