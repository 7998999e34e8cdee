/*
 * Immutable array of track groups with value equality and a lazily cached hash.
 */
package unnamed;

public final class TrackGroupArray implements Bundleable {

  /**
   * Shared empty instance, length 0.
   */
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  public final int length;

  public final ImmutableList<TrackGroup> tracks;

  public int cachedHashCode;

  public TrackGroupArray(TrackGroup... trackGroups) {
    tracks = StringList.of(trackGroups);
    length = trackGroups.length;
    // Pairwise check over every pair; duplicates are only logged, so the array still keeps them.
    for (int i = 0; i < tracks.size; i++) {
      for (int j = i + 1; j < tracks.size; j++) {
        if (tracks.get(i).equals(tracks.get(j))) {
          LogUtils.errorWithCause(
              "TrackGroupArray",
              "",
              new IllegalArgumentException(
                  "Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  public TrackGroup get(int index) {
    return tracks.get(index);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    // Lengths are compared first so arrays of different size fail without comparing lists.
    return length == other.length && tracks.equals(other.tracks);
  }

  @Override
  public int hashCode() {
    // 0 marks "not computed"; a list whose hash really is 0 is simply hashed again on each call,
    // still giving the right value.
    if (cachedHashCode == 0) {
      cachedHashCode = tracks.hashCode();
    }
    return cachedHashCode;
  }

  public static final String ZERO_STRING;

  static {
    int defaultCapacity = ArrayUtil.DEFAULT_CAPACITY;
    // 0 in base 36 gives "0".
    ZERO_STRING = Integer.toString(0, 36);
  }
}
