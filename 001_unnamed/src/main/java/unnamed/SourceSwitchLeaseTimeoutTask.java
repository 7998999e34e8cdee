/*
 * Does nothing while U is inactive; otherwise calls F with "source_switch_lease_timeout" and null,
 * then r and J, and finally v unless D is set.
 */
package unnamed;

import com.ryanheise.audioservice.AudioService;

public final class SourceSwitchLeaseTimeoutTask implements Runnable {
    public final AudioService service;

    public SourceSwitchLeaseTimeoutTask(AudioService audioService) {
        this.service = audioService;
    }

    @Override
    public final void run() {
        if (service.U != AudioService.e.inactive) {
            service.F("source_switch_lease_timeout", null);
            service.r();
            service.J();
            if (!service.D) {
                service.v();
            }
        }
    }
}
