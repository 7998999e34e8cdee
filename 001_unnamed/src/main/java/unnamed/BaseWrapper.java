/*
 * A final wrapper that only passes its target on to the parent constructor.
 */
package unnamed;

public final class BaseWrapper extends AbstractWrapper {
    public BaseWrapper(WrappedTarget target) {
        super(target);
    }
}
