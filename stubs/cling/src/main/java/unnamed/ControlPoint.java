// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: what sends searches and actions.
package unnamed;

public interface ControlPoint {
    /** Looks for devices; each one found is added to the registry, which tells its listeners. */
    void search();

    /** Runs the action on the executor; the callback hears the outcome. */
    void execute(ActionCallback callback);

    DeviceRegistry getRegistry();
}
