/*
 * Produces a new BaseDataViewModel.DefData instance on each invoke call.
 */
package unnamed;

public final class StateFactory implements ValueFactory {
    @Override
    public final Object invoke() {
        return new BaseDataViewModel.DefData();
    }
}
