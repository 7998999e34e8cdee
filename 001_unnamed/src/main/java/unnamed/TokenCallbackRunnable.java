/*
 * Runnable whose kind picks the work: 0 sends a device access token to the Flutter side through
 * the holder's api, with a FlutterReplyCallback for the reply; any other kind registers the host's
 * layout change listener on the window's decor view. p1 must be a DecorLayoutHost for nonzero
 * kinds.
 */
package unnamed;

import android.view.Window;

import com.lorviro.app.pigeon.NativeCommonCallFlutterApi;

public final class TokenCallbackRunnable implements Runnable {
    public final int kind;
    public final Object p0;
    public final Object p1;

    public TokenCallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.p0 = obj;
        this.p1 = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OppoAuthManager holder = (OppoAuthManager) this.p0;
                String token = (String) this.p1;
                NativeCommonCallFlutterApi flutterApi = holder.getFlutterApi();
                // With no Flutter api the token is not sent.
                if (flutterApi != null) {
                    flutterApi.onOPPODeviceAccessTokenChanged(token, new FlutterReplyCallback(holder, 1));
                }
                return;
            }
            default: {
                Window window = (Window) this.p0;
                LayoutChangeHost host = (DecorLayoutHost) this.p1;
                window.getDecorView().addOnLayoutChangeListener(host.layoutChangeListener);
                return;
            }
        }
    }
}
