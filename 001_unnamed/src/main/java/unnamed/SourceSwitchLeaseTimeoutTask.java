package unnamed;

import com.ryanheise.audioservice.AudioService;

public final class SourceSwitchLeaseTimeoutTask implements Runnable {
    public final AudioService service;

    public SourceSwitchLeaseTimeoutTask(AudioService audioService) {
        this.service = audioService;
    }

    @Override
    public final void run() {
        AudioService audioService = this.service;
        // Nothing runs when the service is already inactive. v() runs only when D is false.
        if (audioService.U != AudioService.e.inactive) {
            audioService.F("source_switch_lease_timeout", null);
            audioService.r();
            audioService.J();
            if (!audioService.D) {
                audioService.v();
            }
        }
    }
}
