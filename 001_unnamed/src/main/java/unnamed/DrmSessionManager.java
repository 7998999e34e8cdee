package unnamed;

import android.os.Looper;

public interface DrmSessionManager {

  /** A session reference. */
  interface DrmSessionReference {

    EmptyReference EMPTY = new EmptyReference();

    /** Releases the reference. */
    void release();
  }

  /**
   * A session manager that hands out an error session for every format carrying DRM data and no
   * session otherwise.
   */
  DrmSessionManager DUMMY =
      new DrmSessionManager() {

        @Override
        public DrmSession acquireSession(DrmEvents.SourceInfo mediaSourceInfo, androidx.media3.common.a format) {
          // A null r means the format has no DRM data and gets no session. Any other value gets a
          // session that is already in error.
          if (format.r == null) {
            return null;
          }
          return new ErrorDrmSession(
              new DrmSession.DrmSessionException(6001, new ShutdownException()));
        }

        @Override
        public int getCryptoType(androidx.media3.common.a format) {
          // Kept in step with acquireSession: 1 when DRM data is present, 0 otherwise.
          return format.r != null ? 1 : 0;
        }

        // Ignored, as this manager keeps no per-player state.
        @Override
        public void setPlayerId(Looper looper, LogSessionHolder holder) {}
      };

  /**
   * The default implementation is a no-op.
   */
  default void prepare() {}

  /**
   * There is no default, so every implementation must supply one, even an empty one.
   */
  void setPlayerId(Looper looper, LogSessionHolder logSessionHolder);

  /**
   * The default implementation is a no-op.
   */
  default void release() {}

  /**
   * Returns a {@link DrmSession} for the specified format, or null if none is needed.
   */
  DrmSession acquireSession(
      DrmEvents.SourceInfo mediaSourceInfo, androidx.media3.common.a format);

  /** Returns the crypto type that will be used for the given format. */
  int getCryptoType(androidx.media3.common.a format);
}
