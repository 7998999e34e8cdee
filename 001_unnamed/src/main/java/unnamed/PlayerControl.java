/*
 * Small playback control contract, including replay with parameters and seeking to a long
 * position.
 */
package unnamed;

import com.welririx.trimphotolib.bean.RePlayParam;

public interface PlayerControl {
    boolean isPlaying();

    void pause();

    void play();

    void replay(RePlayParam rePlayParam);

    void seekTo(long j);
}
