/*
 * Strategies for reading, merging and freezing list-valued fields of an object through
 * UnsafeMemory at a field offset. Two shared singletons exist: MUTABLE works only with ProtoList
 * values and copies one when it is not modifiable, while IMMUTABLE also handles plain lists,
 * unmodifiable wrappers and lazy string lists. clearField freezes the stored list, mergeField
 * appends a second object's list onto the first's, and getMutableList swaps in a writable list
 * before returning it. Replacements are written back to the same offset, so callers must use the
 * returned list, not a reference read earlier.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAccessor {
    public static final ImmutableListAccessor IMMUTABLE;
    public static final MutableListAccessor MUTABLE;
    
    /**
     * Freezes the list held at offset p0 of object p1.
     */
    public abstract void clearField(final long p0, final Object p1);
    
    /**
     * Merges the list at offset p0 of p2 into the same field of p1.
     */
    public abstract void mergeField(final long p0, final Object p1, final Object p2);
    
    /**
     * Returns a writable list for offset p0 of p1, storing it there if it had to be replaced.
     */
    public abstract List<?> getMutableList(final long p0, final Object p1);
    
    static {
        IMMUTABLE = new ImmutableListAccessor();
        MUTABLE = new MutableListAccessor();
    }
    
    public static final class MutableListAccessor extends ListAccessor
    {
        @Override
        public final void clearField(final long offset, final Object o) {
            ((ProtoInternal.ProtoList)UnsafeMemory.accessor.getObject(offset, o)).makeImmutable();
        }
        
        @Override
        public final void mergeField(final long offset, final Object o, final Object o2) {
            ProtoInternal.ProtoList list = (ProtoInternal.ProtoList)UnsafeMemory.accessor.getObject(offset, o);
            final ProtoInternal.ProtoList other = (ProtoInternal.ProtoList)UnsafeMemory.accessor.getObject(offset, o2);
            final int size = list.size();
            final int otherSize = other.size();
            // Both non-empty: other is appended, after copying a frozen list with room for both;
            // sizes 3 and 2 give a copy of capacity 5 holding 5 elements.
            if (size > 0 && otherSize > 0) {
                if (!list.isModifiable()) {
                    list = list.mutableCopyWithCapacity(otherSize + size);
                }
                list.addAll(other);
            }
            // A non-empty target keeps its possibly merged list; an empty target simply takes the
            // other object's list instance, so both objects then share it.
            if (size > 0) {
                UnsafeMemory.putObject(offset, o, list);
                return;
            }
            UnsafeMemory.putObject(offset, o, other);
        }
        
        @Override
        public final List<?> getMutableList(final long offset, final Object o) {
            final ProtoInternal.ProtoList list = (ProtoInternal.ProtoList)UnsafeMemory.accessor.getObject(offset, o);
            if (!list.isModifiable()) {
                final int size = list.size();
                // A frozen list is replaced by a copy with capacity 10 when empty, else twice its
                // size; size 4 gives capacity 8.
                final ProtoInternal.ProtoList copy = list.mutableCopyWithCapacity((size == 0) ? 10 : (size * 2));
                UnsafeMemory.putObject(offset, o, copy);
                return copy;
            }
            return list;
        }
    }
    
    public static final class ImmutableListAccessor extends ListAccessor
    {
        /**
         * Runtime class of the JDK wrapper that unmodifiableList returns for an empty list, used
         * below to recognize such frozen wrappers and their subclasses.
         */
        public static final Class<?> UNMODIFIABLE_LIST_CLASS;
        
        static {
            UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList((List<?>)Collections.emptyList()).getClass();
        }
        
        // Makes the list stored at the offset mutable, with room for extraCapacity more elements.
        public static List prepareMutableList(final int extraCapacity, final long offset, final Object o) {
            final List list = (List)UnsafeMemory.accessor.getObject(offset, o);
            // Any empty list, frozen or not, is replaced by a new writable list of the matching
            // kind sized only for extraCapacity.
            if (list.isEmpty()) {
                List newList;
                if (list instanceof LazyStrings) {
                    newList = new LazyStringArray(extraCapacity);
                }
                else if (list instanceof PrimitiveCollection && list instanceof ProtoInternal.ProtoList) {
                    newList = ((ProtoInternal.ProtoList)list).mutableCopyWithCapacity(extraCapacity);
                }
                else {
                    newList = new ArrayList(extraCapacity);
                }
                UnsafeMemory.putObject(offset, o, newList);
                return newList;
            }
            // Unmodifiable wrappers are copied into an ArrayList sized for current plus extra
            // elements; 3 elements with extra 2 give capacity 5.
            if (ListAccessor.ImmutableListAccessor.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                final ArrayList copy = new ArrayList(list.size() + extraCapacity);
                copy.addAll(list);
                UnsafeMemory.putObject(offset, o, copy);
                return copy;
            }
            // Frozen lazy string lists are copied into a new lazy string array sized the same way.
            if (list instanceof UnmodifiableLazyStrings) {
                final LazyStringArray lazyCopy = new LazyStringArray(list.size() + extraCapacity);
                lazyCopy.addAll((UnmodifiableLazyStrings)list);
                UnsafeMemory.putObject(offset, o, lazyCopy);
                return lazyCopy;
            }
            // A primitive proto list is copied only when frozen; a modifiable one falls through
            // unchanged.
            if (list instanceof PrimitiveCollection && list instanceof ProtoInternal.ProtoList) {
                final ProtoInternal.ProtoList protoList = (ProtoInternal.ProtoList)list;
                if (!protoList.isModifiable()) {
                    final ProtoInternal.ProtoList copy = protoList.mutableCopyWithCapacity(list.size() + extraCapacity);
                    UnsafeMemory.putObject(offset, o, copy);
                    return copy;
                }
            }
            // Every other list is returned as is and the field is not rewritten.
            return list;
        }
        
        @Override
        public final void clearField(final long offset, final Object o) {
            final List list = (List)UnsafeMemory.accessor.getObject(offset, o);
            List frozen;
            // Lazy string lists are swapped for their unmodifiable view; wrappers already
            // unmodifiable are left alone; primitive proto lists are frozen in place; any other
            // list is wrapped.
            if (!(list instanceof LazyStrings)) {
                if (ListAccessor.ImmutableListAccessor.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                    return;
                }
                if (list instanceof PrimitiveCollection && list instanceof ProtoInternal.ProtoList) {
                    final ProtoInternal.ProtoList protoList = (ProtoInternal.ProtoList)list;
                    if (protoList.isModifiable()) {
                        protoList.makeImmutable();
                    }
                    return;
                }
                frozen = Collections.unmodifiableList((List<?>)list);
            }
            else {
                frozen = ((LazyStrings)list).getUnmodifiableView();
            }
            UnsafeMemory.putObject(offset, o, frozen);
        }
        
        @Override
        public final void mergeField(final long offset, final Object o, final Object o2) {
            // The other list's size is passed as extra room, so a non-empty target can take the
            // merge without growing.
            final List list = (List)UnsafeMemory.accessor.getObject(offset, o2);
            final List mutableList = prepareMutableList(list.size(), offset, o);
            final int size = mutableList.size();
            final int otherSize = list.size();
            if (size > 0 && otherSize > 0) {
                mutableList.addAll(list);
            }
            // With an empty target, the fresh list that prepareMutableList just stored is
            // overwritten by the other object's list itself.
            if (size > 0) {
                UnsafeMemory.putObject(offset, o, mutableList);
                return;
            }
            UnsafeMemory.putObject(offset, o, list);
        }
        
        @Override
        public final List<?> getMutableList(final long offset, final Object o) {
            // Asks for 10 extra slots, so an empty field becomes a new list of capacity 10.
            return prepareMutableList(10, offset, o);
        }
    }
}
