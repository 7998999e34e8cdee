/*
 * Hands out a fresh ClientImpl on every get, through one shared Holder instance.
 */
package unnamed;

public final class ClientSupplier implements vb0 {

  public static final class Holder {
    public static final ClientSupplier INSTANCE = new ClientSupplier();
  }

  @Override
  public final Object get() {
    return new ClientImpl();
  }
}
