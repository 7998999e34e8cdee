package unnamed;

/**
 * A {@link SearchStrategy} which uses binary search to find the target value
 * in a sorted long array.
 */
public final class LongBinarySearcher implements SearchStrategy {

  public static final LongBinarySearcher INSTANCE = new LongBinarySearcher();

  /** Returns the index of the value, or -(insertion point + 1) when it is absent. */
  public static final int search(long value, long[] array) {
    int low = 0;
    int high = array.length - 1;
    while (low <= high) {
      // The unsigned shift keeps the midpoint correct even if low + high overflows.
      int mid = (low + high) >>> 1;
      long midValue = array[mid];
      if (value > midValue) {
        low = mid + 1;
      } else if (value < midValue) {
        high = mid - 1;
      } else {
        return mid;
      }
    }
    // Example: searching for 5 in {1, 3, 7} ends with low 2, giving -3.
    return -(low + 1);
  }

}
