/*
 * Raw List that also appends ByteData, copies itself and offers a List view.
 */
package unnamed;

import java.util.List;

public interface RawElementList extends List {
    List<?> asList();

    void addElement(ByteData data);

    RawElementList copy();

    Object getAt(int i);
}
