/*
 * Declares a nested factory that builds an Item from one boolean flag.
 */
package unnamed;

public interface BooleanProvider2 {

    interface ItemFactory {
        Item create(boolean z);
    }
}
