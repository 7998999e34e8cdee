// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: runs an action and reports its outcome.
package unnamed;

/**
 * Run by the control point's executor: sends the invocation to the service's device, then calls onSuccess, or
 * onFailure with the device's error answer and a message.
 */
public abstract class ActionCallback implements Runnable {
    private final ActionResponse<? extends ActionSpec<?, ?>> mSource;
    /** The control point that runs this callback. */
    public ControlPoint e;

    protected ActionCallback(ActionResponse<? extends ActionSpec<?, ?>> source) {
        mSource = source;
    }

    public ActionResponse<? extends ActionSpec<?, ?>> getSource() {
        return mSource;
    }

    @Override
    public void run() {
        try {
            ((ServiceDescriptor) mSource.getInfo().getService()).perform(mSource);
        } catch (UpnpActionException ex) {
            mSource.setFailure(ex);
        } catch (RuntimeException ex) {
            mSource.setFailure(new UpnpActionException(UpnpErrorCode.ACTION_FAILED, String.valueOf(ex.getMessage()), ex));
        }
        if (mSource.getFailure() == null) {
            onSuccess(mSource);
        } else {
            onFailure(mSource, new ActionError(500, "Internal Server Error"));
        }
    }

    /** Reports the invocation's failure (set on it) with a message built from it; the device's answer may be null. */
    public void onFailure(ActionResponse<? extends ActionSpec<?, ?>> response, ActionError error) {
        UpnpActionException failure = response.getFailure();
        onFailure(response, error, "Error: " + failure.getMessage() + " (Code: " + failure.getErrorCode().getCode() + ")");
    }

    public abstract void onSuccess(ActionResponse<? extends ActionSpec<?, ?>> response);

    public abstract void onFailure(ActionResponse<? extends ActionSpec<?, ?>> response, ActionError error, String message);

    @Override
    public String toString() {
        return "(ActionCallback) " + mSource;
    }
}
