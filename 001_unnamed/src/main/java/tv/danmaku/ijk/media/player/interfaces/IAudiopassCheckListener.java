/*
 * Single-method query answering isAudioPassSupported for a string and two ints.
 */
package tv.danmaku.ijk.media.player.interfaces;

public interface IAudiopassCheckListener {
    boolean isAudioPassSupported(String str, int i, int i2);
}
