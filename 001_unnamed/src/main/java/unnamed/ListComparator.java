/*
 * Orders lists of XU.h by chaining three keys through hF$a: each list's maximum under TU, then its
 * size, then its maximum under VU.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final List list = (List)o;
        final List list2 = (List)o2;
        // Collections.max throws NoSuchElementException on an empty list, so both arguments must
        // be non-empty.
        return hF$a.f(((XU.h)null).j((XU.h)Collections.max(list, new TU()), (XU.h)Collections.max(list2, new TU()))).a(list.size(), list2.size()).b((XU.h)Collections.max(list, new VU()), (XU.h)Collections.max(list2, new VU()), new VU()).e();
    }
}
