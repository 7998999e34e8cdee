/*
 * Immutable pair of a byte size and a task count, equal only when both fields match.
 */
package unnamed;

public final class CacheTaskStats {
   public final long sizeBytes;
   public final int taskCount;

   public CacheTaskStats(long sizeBytes, int taskCount) {
      this.sizeBytes = sizeBytes;
      this.taskCount = taskCount;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof CacheTaskStats)) {
         return false;
      } else {
         CacheTaskStats other = (CacheTaskStats)o;
         if (this.sizeBytes != other.sizeBytes) {
            return false;
         } else {
            return this.taskCount == other.taskCount;
         }
      }
   }

   @Override
   public final int hashCode() {
      byte multiplier = 31;
      int sizeHash = Long.hashCode(this.sizeBytes);
      // Combines as 31 * Long.hashCode(sizeBytes) + taskCount, so sizeBytes 0 with taskCount 2
      // gives 2, and sizeBytes 1 with taskCount 0 gives 31.
      return sizeHash * multiplier + Integer.hashCode(this.taskCount);
   }

   @Override
   public final String toString() {
      return "FnCacheTaskStats(sizeBytes=" + this.sizeBytes + ", taskCount=" + this.taskCount + ')';
   }
}
