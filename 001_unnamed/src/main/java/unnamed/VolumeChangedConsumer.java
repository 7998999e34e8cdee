/*
 * Stores an event and a volume, then passes both to the onVolumeChanged method of the e9 listener
 * given to invoke.
 */
package unnamed;

public final class VolumeChangedConsumer implements AE0.a {
   public final e9.a event;
   public final float volume;

   public VolumeChangedConsumer(e9.a event, float volume) {
      this.event = event;
      this.volume = volume;
   }

   public final void invoke(Object listener) {
      ((e9)listener).onVolumeChanged(this.event, this.volume);
   }
}
