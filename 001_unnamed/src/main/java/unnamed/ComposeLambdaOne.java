/*
 * Lambda for a composer group that adds nothing of its own: it passes bit 0 of the flags, and
 * whether the low two bits differ from 2, to shouldExecute, and when that says no calls
 * skipToGroupEnd. It returns Unit either way.
 */
package unnamed;

public final class ComposeLambdaOne implements BiCallable {
    public static final ComposeLambdaOne instance = new ComposeLambdaOne();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GroupComposer composer = (GroupComposer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if (!composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
        return UnitValue.INSTANCE;
    }
}
