/*
 * A contract for something that exposes a list of tag strings and a single string value.
 */
package unnamed;

import java.util.List;

public interface TagSource {
    List<String> getTags();

    String getValue();
}
