// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: an argument of an action.
package unnamed;

public final class ActionArgument {
    public final String name;
    /** True for an output argument. */
    public final boolean output;

    public ActionArgument(String name, boolean output) {
        this.name = name;
        this.output = output;
    }

    public String getName() {
        return name;
    }
}
