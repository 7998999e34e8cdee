/*
 * One function class that serves two behaviours chosen by kind. Kind 0 turns an element into text,
 * and any other kind forwards a connection result, together with the target, to the static
 * DeviceConnector.n.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.ble.DeviceConnector;
import com.signify.hue.flutterreactiveble.ble.EstablishConnectionResult;

public final class MappingFunction implements UnaryFunction {
    public final int kind;
    public final Object target;

    public MappingFunction(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        Object obj1;
        switch (this.kind) {
            case 0:
                // The identity check prints a placeholder when the element is the target
                // collection itself, which keeps a self-containing collection from recursing while
                // it is converted to text.
                obj1 = (p0 == (BaseCollection) this.target)
                        ? "(this Collection)"
                        : String.valueOf(p0);
                return obj1;
            default:
                // The target must be a DeviceConnector and the argument an
                // EstablishConnectionResult; otherwise the casts throw.
                return DeviceConnector.n((DeviceConnector) this.target, (EstablishConnectionResult) p0);
        }
    }
}
