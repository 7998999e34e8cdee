/*
 * Callback that reports subtitle state as three ints and a boolean.
 */
package tv.danmaku.ijk.media.player.interfaces;

public interface ISubtitleState {
    void onSubtitleState(int i, int i2, int i3, boolean z);
}
