/*
 * Growable list of primitive longs backed by an array, boxing values only where the List interface
 * hands out or takes objects. Elements occupy data[0, size), and later slots are spare capacity.
 * Each mutator here calls ensureMutable before changing anything. Single adds grow a full array by
 * half plus one, while addAll from another LongArrayList grows to exactly the size needed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList
  extends MutableAwareList
  implements CollectionInternals.LongList, RandomAccess, NonBoxingCollection
{
  /**
   * Shared empty instance with a zero-length array. It is built with false for the parent's flag,
   * where the other constructors here pass true.
   */
  public static final LongArrayList EMPTY;
  public long[] data;
  public int size;
  
  static
  {
    LongArrayList localLongArrayList = new LongArrayList(new long[0], 0, false);
    EMPTY = localLongArrayList;
  }
  
  public LongArrayList()
  {
    this(new long[10], 0, true);
  }
  
  /**
   * Adopts the given array without copying, so writes through either reference are shared. The
   * size is taken as given.
   */
  public LongArrayList(long[] paramArrayOfLong, int paramInt, boolean paramBoolean)
  {
    super(paramBoolean);
    data = paramArrayOfLong;
    size = paramInt;
  }
  
  public final void add(int paramInt, Object paramObject)
  {
    // Unboxing comes first, so a null or non-Long element throws before the mutability and bounds
    // checks.
    long l = ((Long)paramObject).longValue();
    ensureMutable();
    if ((paramInt >= 0) && (paramInt <= size))
    {
      int i = size;
      if (i < data.length)
      {
        long[] arrayOfLong = data;
        System.arraycopy(arrayOfLong, paramInt, arrayOfLong, paramInt + 1, i - paramInt);
      }
      else
      {
        // grow by half when the backing array is full
        long[] arrayOfLong = new long[i * 3 / 2 + 1];
        // With 10 full slots the new array has 10*3/2+1 = 16 slots, and the two copies leave a gap
        // at the insertion index.
        System.arraycopy(data, 0, arrayOfLong, 0, paramInt);
        System.arraycopy(data, paramInt, arrayOfLong, paramInt + 1, size - paramInt);
        data = arrayOfLong;
      }
      data[paramInt] = l;
      size += 1;
      modCount += 1;
      return;
    }
    throw new IndexOutOfBoundsException(StringBuilderUtils.concat(paramInt, "Index:", ", Size:") + size);
  }
  
  public final boolean addAll(Collection paramCollection)
  {
    ensureMutable();
    paramCollection.getClass();
    if (!(paramCollection instanceof LongArrayList)) {
      // Collections that are not LongArrayLists fall back to the parent's element-by-element
      // addAll.
      return super.addAll(paramCollection);
    }
    LongArrayList localLongArrayList = (LongArrayList)paramCollection;
    int i = localLongArrayList.size;
    if (i == 0) {
      return false;
    }
    // Rejects a total above Integer.MAX_VALUE before the addition could overflow, e.g. a size of
    // MAX_VALUE - 2 plus 5 elements.
    int j = Integer.MAX_VALUE - size;
    if (j < i) {
      throw new OutOfMemoryError();
    }
    int k = size + i;
    long[] localObject = data;
    if (k > localObject.length) {
      // Here the array grows to exactly the combined size, with no headroom.
      data = Arrays.copyOf(localObject, k);
    }
    System.arraycopy(localLongArrayList.data, 0, data, size, localLongArrayList.size);
    size = k;
    modCount += 1;
    return true;
  }
  
  public final void appendLong(long paramLong)
  {
    ensureMutable();
    int i = size;
    long[] localObject = data;
    if (i == localObject.length)
    {
      // The extra one in half-plus-one growth also lets a zero-length array grow: 0 slots become
      // 1, and 16 become 25.
      long[] arrayOfLong = new long[i * 3 / 2 + 1];
      System.arraycopy(localObject, 0, arrayOfLong, 0, i);
      data = arrayOfLong;
    }
    localObject = data;
    i = size;
    size = (i + 1);
    localObject[i] = paramLong;
    modCount += 1;
  }
  
  public final boolean contains(Object paramObject)
  {
    return indexOf(paramObject) != -1;
  }
  
  public final void checkIndex(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < size)) {
      return;
    }
    throw new IndexOutOfBoundsException(StringBuilderUtils.concat(paramInt, "Index:", ", Size:") + size);
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    // Other lists go through the parent's equals. Between two LongArrayLists only the live
    // elements are compared, never the spare capacity.
    if (!(paramObject instanceof LongArrayList)) {
      return super.equals(paramObject);
    }
    LongArrayList localLongArrayList = (LongArrayList)paramObject;
    if (size != localLongArrayList.size) {
      return false;
    }
    long[] arrayOfLong = localLongArrayList.data;
    for (int i = 0; i < size; i++) {
      if (data[i] != arrayOfLong[i]) {
        return false;
      }
    }
    return true;
  }
  
  public final Object get(int paramInt)
  {
    checkIndex(paramInt);
    return Long.valueOf(data[paramInt]);
  }
  
  public final int hashCode()
  {
    int j = 1;
    // Folds from 1 with a multiplier of 31, hashing each long through CollectionInternals.hashLong
    // without boxing it.
    for (int i = 0; i < size; i++) {
      j = j * 31 + CollectionInternals.hashLong(data[i]);
    }
    return j;
  }
  
  public final int indexOf(Object paramObject)
  {
    if (!(paramObject instanceof Long)) {
      return -1;
    }
    long l = ((Long)paramObject).longValue();
    int j = size;
    for (int i = 0; i < j; i++) {
      if (data[i] == l) {
        return i;
      }
    }
    return -1;
  }
  
  public final Object remove(int paramInt)
  {
    ensureMutable();
    checkIndex(paramInt);
    long[] arrayOfLong = data;
    long l = arrayOfLong[paramInt];
    int i = size;
    // Removing the last element needs no shift; otherwise the later elements move left by one.
    if (paramInt < i - 1)
    {
      int j = paramInt + 1;
      System.arraycopy(arrayOfLong, j, arrayOfLong, paramInt, i - paramInt - 1);
    }
    size -= 1;
    modCount += 1;
    return Long.valueOf(l);
  }
  
  public final void removeRange(int paramInt1, int paramInt2)
  {
    ensureMutable();
    // The range is half-open. For example, with size 6, from 1 and to 3, elements 3..5 shift down
    // to 1 and the size becomes 4.
    if (paramInt2 >= paramInt1)
    {
      long[] arrayOfLong = data;
      System.arraycopy(arrayOfLong, paramInt2, arrayOfLong, paramInt1, size - paramInt2);
      size -= paramInt2 - paramInt1;
      modCount += 1;
      return;
    }
    throw new IndexOutOfBoundsException("toIndex < fromIndex");
  }
  
  public final Object set(int paramInt, Object paramObject)
  {
    long l = ((Long)paramObject).longValue();
    ensureMutable();
    checkIndex(paramInt);
    long[] arrayOfLong = data;
    // Returns the old value boxed. Unlike the other mutators in this class, set leaves modCount
    // unchanged.
    Long localLong = Long.valueOf(arrayOfLong[paramInt]);
    arrayOfLong[paramInt] = l;
    return localLong;
  }
  
  public final int size()
  {
    return size;
  }
  
  public final CollectionInternals.CopyableList copyWithCapacity(int paramInt)
  {
    // A capacity below size throws. The copy is a new zero-padded array, and true is passed for
    // the parent's flag.
    if (paramInt >= size) {
      return new LongArrayList(Arrays.copyOf(data, paramInt), size, true);
    }
    throw new IllegalArgumentException();
  }
  
  public final boolean add(Object paramObject)
  {
    // Boxed append path. A null or non-Long argument throws while unboxing, before ensureMutable
    // runs.
    appendLong(((Long)paramObject).longValue());
    return true;
  }
}
