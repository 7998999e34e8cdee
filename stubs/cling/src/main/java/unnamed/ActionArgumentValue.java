// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: an argument with its value.
package unnamed;

public final class ActionArgumentValue {
    public final ActionArgument argument;
    public final Object value;

    public ActionArgumentValue(ActionArgument argument, Object value) {
        this.argument = argument;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
