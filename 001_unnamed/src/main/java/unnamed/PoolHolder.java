package unnamed;

/**
 * Each holder owns its own ObjectPool, constructed with 10.
 */
public final class PoolHolder {
    public final ObjectPool pool = new ObjectPool(10);
}
