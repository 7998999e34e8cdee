/*
 * Contract for creating an object from a KClass plus an ArrayList.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public interface TypeLookup<T> {

    Object createInstance(KClass kClass, ArrayList arrayList);
}
