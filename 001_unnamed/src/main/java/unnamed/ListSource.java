/*
 * Supplies a list of ComposeStackFrame items for a given Integer argument.
 */
package unnamed;

import java.util.List;

public interface ListSource {
    List<ComposeStackFrame> loadItems(Integer num);
}
