/*
 * Holds one xu1 instance shared by all callers, created when Holder is first accessed.
 */
package unnamed;

public abstract class SharedInstances {

    public static final class Holder {
        public static final xu1 instance = new xu1();
    }
}
