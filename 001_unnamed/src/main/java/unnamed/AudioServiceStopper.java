/*
 * Runnable that keeps one AudioService and calls its O() method each time run is invoked.
 */
package unnamed;

import com.ryanheise.audioservice.AudioService;

public final class AudioServiceStopper implements Runnable {
    public final AudioService audioService;

    public AudioServiceStopper(AudioService audioService) {
        this.audioService = audioService;
    }

    @Override
    public final void run() {
        this.audioService.O();
    }
}
