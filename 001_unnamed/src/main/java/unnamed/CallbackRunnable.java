/*
 * Runnable that sends the stored request through the bridge's callbacks with a new ModelMapper(1).
 * It reads callbacks when it runs, not when it is built, so nothing is sent if they are null at
 * that moment.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final SessionCommandBridge bridge;
    public final CommandReplyMessage request;

    public CallbackRunnable(SessionCommandBridge sessionCommandBridge, CommandReplyMessage diagnosticRequest) {
        this.bridge = sessionCommandBridge;
        this.request = diagnosticRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackSessionFlutterApi sessionDiagnosticApi = this.bridge.callbacks;
        if (sessionDiagnosticApi != null) {
            sessionDiagnosticApi.sendSessionDiagnostic(this.request, new ModelMapper(1));
        }
    }
}
