/*
 * Request type that adds nothing to BaseRequest; all behaviour is inherited.
 */
package unnamed;

public final class NoOpRequest extends BaseRequest {

}
