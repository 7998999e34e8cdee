package unnamed;

import com.lorviro.nativevideo.entity.SubtitleStream;
import java.util.ArrayList;

public final class SharedLists {
  /**
   * One raw, unsynchronized list shared by every user of this class.
   */
  public static final ArrayList items = new ArrayList();

  /** Hands a subtitle added from the NAS to the subtitle panels that wait for one (their SubtitleSelectListeners). */
  public static void subtitleAdded(SubtitleStream stream) {
    for (Object listener : new ArrayList<Object>(items)) ((SubtitleSelectListener) listener).onSubtitleSelected(stream);
  }
}
