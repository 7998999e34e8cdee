/*
 * Fills a registry with HTTP method names under integer codes 1 to 9, keeping only GET as a field.
 */
package unnamed;

public final class HttpMethods {
  public static final MethodRegistry registry = new MethodRegistry();
  /**
   * Field initializers and static blocks run in textual order, so registry exists before GET
   * registers and GET registers before the others.
   */
  public static final MethodRegistry.HttpMethod GET_METHOD = registry.register(1, "GET");

  static {
    registry.register(2, "POST");
    registry.register(3, "HEAD");
    registry.register(4, "PUT");
    registry.register(5, "OPTIONS");
    registry.register(6, "DELETE");
    registry.register(7, "TRACE");
    registry.register(8, "CONNECT");
    registry.register(9, "MOVE");
  }
}
