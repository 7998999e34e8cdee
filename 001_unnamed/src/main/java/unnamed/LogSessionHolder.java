/*
 * Pairs a session tag with a mutable holder for a LogSessionId, which starts as
 * LOG_SESSION_ID_NONE on API 31 and up; below API 31 the holder is null. Each instance also gets
 * its own lock object. Because equals and hashCode include that lock, two separately built
 * instances never compare equal, even with the same tag.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

import java.util.Objects;

/**
 * Holds a session tag and, from API 31 on, a {@link android.media.metrics.LogSessionId}.
 */
public final class LogSessionHolder {

  public final String sessionTag;
  public final SessionIdHolder sessionHolder;
  public final Object lock;

  static {
    // Builds and discards an instance with an empty tag when the class loads.
    new LogSessionHolder("");
  }

  /** Creates a new instance. */
  public LogSessionHolder(String sessionTag) {
    this.sessionTag = sessionTag;
    SessionIdHolder holder;
    if (Build.VERSION.SDK_INT >= 31) {
      holder = new SessionIdHolder();
      holder.logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
    } else {
      holder = null;
    }
    sessionHolder = holder;
    lock = new Object();
  }

  /**
   * Returns the held {@link LogSessionId}. Only available from API 31 on.
   */
  public final synchronized LogSessionId getLogSessionId() {
    // Below API 31 sessionHolder is null, so this call throws NullPointerException.
    return sessionHolder.logSessionId;
  }

  public static final class SessionIdHolder {

    public LogSessionId logSessionId;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LogSessionHolder)) {
      return false;
    }
    LogSessionHolder that = (LogSessionHolder) obj;
    return Objects.equals(sessionTag, that.sessionTag)
        && Objects.equals(sessionHolder, that.sessionHolder)
        && Objects.equals(lock, that.lock);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(sessionTag, sessionHolder, lock);
  }
}
