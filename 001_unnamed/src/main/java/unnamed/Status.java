/*
 * Abstract status with two nested subclasses: Empty, and Done with a shared INSTANCE.
 */
package unnamed;

public abstract class Status {

    public static final class Empty extends Status {}

    public static final class Done extends Status {
        public static final Status.Done INSTANCE = new Status.Done();
    }
}
