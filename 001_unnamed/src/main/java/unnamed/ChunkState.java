/*
 * Mutable per-chunk record whose constructor starts every index and count at -1, the dirty,
 * enabled and hidden flags at false, strings at empty, tags as an empty set and the error message
 * as null. The static helper folds a score across keyed items.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ChunkState {

  public final int originalIndex;

  public int startIndex;

  public int endIndex;

  public int selectedIndex;

  public int count;

  public int position;

  public boolean dirty;

  public int fileIndex;

  public int height;

  public float opacity;

  public String title;

  public String language;

  public Set<String> tags;

  public String label;

  public String errorMessage;

  public boolean enabled;

  public boolean hidden;

  /**
   * Returns {@code a} unchanged when there is no key or no score yet, {@code a + v} when the keys
   * match and -1 otherwise.
   */
  public static int sumIfKeyMatches(int a, int v, String loaderKey, String dataKey) {
    // A -1 score stays -1 on every later call, so one mismatch sticks: 3 with 2 on equal keys
    // gives 5, then a mismatch gives -1 for good. A null dataKey never equals, giving -1.
    if (loaderKey.isEmpty() || a == -1) {
      return a;
    }
    return loaderKey.equals(dataKey) ? a + v : -1;
  }

  public ChunkState() {
    this.title = "";
    this.language = "";
    this.tags = Collections.emptySet();
    this.label = "";
    this.errorMessage = null;
    this.enabled = false;
    this.hidden = false;
    this.originalIndex = -1;
    startIndex = -1;
    endIndex = -1;
    selectedIndex = -1;
    count = -1;
    position = -1;
    dirty = false;
  }
}
