/*
 * Volume provider that forwards relative adjustments and absolute volume requests to a callback.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeCallbackProvider extends VolumeProvider {
  public final VolumeCallback callback;

  public VolumeCallbackProvider(VolumeCallback callback, int volumeControl, int maxVolume, int currentVolume) {
    // Control type, maximum and current volume go to the platform provider, with a null control
    // id.
    super(volumeControl, maxVolume, currentVolume, null);
    this.callback = callback;
  }

  @Override
  public final void onAdjustVolume(int direction) {
    this.callback.adjustVolume(direction);
  }

  @Override
  public final void onSetVolumeTo(int volume) {
    this.callback.setVolume(volume);
  }
}
