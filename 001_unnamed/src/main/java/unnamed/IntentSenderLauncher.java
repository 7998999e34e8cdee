/*
 * Reports an IntentSender failure through registry.a: run() wraps the stored SendIntentException
 * in an intent with the INTENT_SENDER_REQUEST action and passes it with requestCode and 0.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity$f;

public final class IntentSenderLauncher implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final ComponentActivity$f registry;
    public final int requestCode;

    @Override
    public final void run() {
        // The exception travels as a serializable extra under the SEND_INTENT_EXCEPTION key.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
        this.registry.a(this.requestCode, 0, intent);
    }

    public IntentSenderLauncher(final ComponentActivity$f registry, final int requestCode, final IntentSender.SendIntentException exception) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.exception = exception;
    }
}
