/*
 * Packages an event time and audio attributes so a listener list can deliver them later. invoke
 * casts each listener to the analytics listener type and passes it both captured values.
 */
package unnamed;

public final class AudioAttributesNotifier implements ListenerList.Event {
    public final PlaybackAnalyticsListener.EventTime audioAttributesListener;
    public final AudioAttrs audioAttributes;

    public AudioAttributesNotifier(PlaybackAnalyticsListener.EventTime listener, AudioAttrs audioAttributes) {
        this.audioAttributesListener = listener;
        this.audioAttributes = audioAttributes;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackAnalyticsListener)listener).onAudioAttributesChanged(audioAttributesListener, audioAttributes);

    }
}
