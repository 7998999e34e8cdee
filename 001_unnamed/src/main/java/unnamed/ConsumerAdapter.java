/*
 * Adapts one stored object to two callback interfaces. As YI it passes the handler, cast to zI1,
 * with each accepted value to ScanDevicesHandler.c. As AE0.a it hands the handler, cast to qL, to
 * the listener's onCues, so the wrong handler type throws ClassCastException.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.channelhandlers.ScanDevicesHandler;

public final class ConsumerAdapter implements AE0.a, YI {
    public final Object handler;

    public ConsumerAdapter(Object obj) {
        this.handler = obj;
    }

    @Override // unnamed.YI
    public void accept(Object obj) {
        ScanDevicesHandler.c((zI1) this.handler, obj);
    }

    @Override // unnamed.AE0.a
    public void invoke(Object listener) {
        qL qLVar = (qL) this.handler;
        ((Nn1.c_2) listener).onCues(qLVar);
    }
}
