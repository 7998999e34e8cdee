/*
 * Adapts a VolumeControl to the platform VolumeProvider. The control type, maximum volume and
 * current volume go to the superclass. Absolute set requests and relative adjust requests, whose
 * direction is -1, 0 or 1 for lower, same or raise, are forwarded unchanged.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeProviderAdapter extends VolumeProvider {
    public final VolumeControl callback;

    public VolumeProviderAdapter(VolumeControl target, int controlType, int maxVolume, int currentVolume) {
        super(controlType, maxVolume, currentVolume);
        this.callback = target;
    }

    @Override // android.media.VolumeProvider
    public final void onSetVolumeTo(int volume) {
        this.callback.setVolumeTo(volume);
    }

    @Override // android.media.VolumeProvider
    public final void onAdjustVolume(int direction) {
        this.callback.adjustVolume(direction);
    }
}
