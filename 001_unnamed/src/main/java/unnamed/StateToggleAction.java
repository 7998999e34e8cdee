package unnamed;

/**
 * Stores the boolean argument through AppConfig.update, applied to the current holder value.
 */
public final class StateToggleAction implements Function1 {
    @Override
    public final Object invoke(Object expooledState) {
        boolean expooled = ((Boolean) expooledState).booleanValue();
        int flags = AppConfig.flags;
        AppConfig.update(AppConfig.holder.get(), expooled, null, null, 13);

        return Unit.INSTANCE;
    }
}
