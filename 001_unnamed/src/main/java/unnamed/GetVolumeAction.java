/*
 * Handles a successful action response by reading its CurrentVolume output as an integer and
 * passing it to onVolumeReceived. Any lookup or parse error instead marks the invocation as failed
 * and routes it to onFailure.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class GetVolumeAction extends ActionCallback {

    private static final Logger log = Logger.getLogger(GetVolumeAction.class.getName());

    public GetVolumeAction(ActionResponse<? extends ActionSpec<?, ?>> invocation) {
        super(invocation);
    }

    public abstract void onVolumeReceived(int i);

    @Override
    public final void onSuccess(ActionResponse<? extends ActionSpec<?, ?>> invocation) {
        int dvcMaxVolume = 0;
        boolean received = false;

        try {
            ActionArgument volumeArg = null;
            for (ActionArgument arg : invocation.getInfo().arguments) {
                if (arg.name.equals("CurrentVolume")) {
                    volumeArg = arg;
                    break;
                }
            }
            if (volumeArg == null) {
                throw new IllegalArgumentException("Argument not found: " + "CurrentVolume");
            }
            // If either out or its value is null, the call on the next line throws, and the catch
            // turns that into a failure as well.
            ActionArgumentValue out = invocation.getParams().get(volumeArg.name);
            dvcMaxVolume = Integer.valueOf(out.value.toString());
            received = true;
        } catch (Exception ex) {
            invocation.setFailure(new UpnpActionException(UpnpErrorCode.ACTION_FAILED, "Can't parse ProtocolInfo response: " + ex, ex));

            onFailure(invocation, null);
        }

        // The callback runs outside the try, so an exception thrown inside onVolumeReceived is not
        // reported as a parse failure.
        if (received) {
            onVolumeReceived(dvcMaxVolume);
        }
    }
}
