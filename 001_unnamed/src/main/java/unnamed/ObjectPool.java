/*
 * Pool contract: acquire hands out an instance, and release takes one back and returns a boolean.
 */
package unnamed;

public interface ObjectPool<Argument> {
    Argument acquire();

    boolean release(Argument instance);
}
