/*
 * Factory that returns a new BackupLifecycleCoordinator with a fresh BackupConfigHolder on every
 * call.
 */
package unnamed;

public final class BackupLifecycleCoordinatorProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        return new BackupLifecycleCoordinator(new BackupConfigHolder());
    }
}
