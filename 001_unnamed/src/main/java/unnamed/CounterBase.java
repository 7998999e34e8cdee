/*
 * Base class whose public counter starts at one in every subclass instance.
 */
package unnamed;

public abstract class CounterBase {

    public int value = 1;
}
