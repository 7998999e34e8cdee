/*
 * Each invoke call returns a newly built SharedState instance.
 */
package unnamed;

public final class NewInstanceSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return new SharedState();
    }
}
