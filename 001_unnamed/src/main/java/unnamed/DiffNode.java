/*
 * Node contract with a name and a method that fills two caller-supplied lists.
 */
package unnamed;

import java.util.List;

public interface DiffNode {
    void collectChildren(List<DiffNode> list, List<DiffNode> list2);

    String getName();
}
