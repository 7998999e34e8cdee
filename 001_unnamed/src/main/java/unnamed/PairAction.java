/*
 * Callback that takes a WorkSpec together with a Reporter.
 */
package unnamed;

public interface PairAction {
    void accept(WorkSpec workSpec, Reporter reporter);
}
