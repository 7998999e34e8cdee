/*
 * A single shared instance offering two list operations over an item collection. Each starts by
 * allocating a list whose capacity comes from the collection's size helper, with 10 as the
 * default.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListBuilder {
    public static final ItemListBuilder INSTANCE = new ItemListBuilder();

    public final Object createList(ItemCollection items) {
        new ArrayList<>(CollectionSizes.sizeOrDefault(items, 10));
        throw null;
    }

    public final void fillList(TargetHolder holder, ItemCollection items) {
        new ArrayList<>(CollectionSizes.sizeOrDefault(items, 10));
        throw null;
    }
}
