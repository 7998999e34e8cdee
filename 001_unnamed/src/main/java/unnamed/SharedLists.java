package unnamed;

import java.util.ArrayList;

public final class SharedLists {
  /**
   * One raw, unsynchronized list shared by every user of this class.
   */
  public static final ArrayList items = new ArrayList();
}
