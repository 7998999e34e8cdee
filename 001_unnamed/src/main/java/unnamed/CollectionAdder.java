/*
 * Appends a non-null list argument to the shared LanListStore list; a null argument is ignored.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionAdder implements SingleArgFunction {
    @Override
    public final Object invoke(Object obj) {
        List columns = (List) obj;
        if (columns != null) {
            LanListStore.getLanList().addAll((Collection) columns);
        }
        return UnitValue.INSTANCE;
    }
}
