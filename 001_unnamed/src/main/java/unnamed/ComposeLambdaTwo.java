/*
 * Same logic as ComposeLambdaOne, kept as a separate singleton for the second holder.
 */
package unnamed;

public final class ComposeLambdaTwo implements BiCallable {
    public static final ComposeLambdaTwo instance = new ComposeLambdaTwo();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupComposer composer = (GroupComposer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // Example: flags 2 give shouldExecute(0, false); flags 3 give shouldExecute(1, true).
        if (!composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
