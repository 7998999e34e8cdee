/*
 * Copies a DE1 outcome into the activity's result. If the DE1 value is present and not a DE1.a
 * instance, the whole DE1 goes under the flutter_result extra with result code RESULT_OK (-1).
 * Otherwise the activity result is left as it was.
 */
package unnamed;

import android.content.Intent;

import com.lorviro.trim_common_plugin.engine.EngineFlutterActivity;

public final class ResultCallback4 implements Sk0 {
    public final EngineFlutterActivity activity;

    public ResultCallback4(EngineFlutterActivity engineFlutterActivity) {
        this.activity = engineFlutterActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        DE1 flutterResult = (DE1) obj;
        Object value = flutterResult.d;
        int i = EngineFlutterActivity.DEFAULT_FLAG;
        // A DE1.a value counts as absent, the same as null.
        if (value instanceof DE1.a) {
            value = null;
        }
        if (value != null) {
            Intent intent = new Intent();
            intent.putExtra("flutter_result", flutterResult);
            Xi2 unit = Xi2.a;
            this.activity.setResult(-1, intent);
        }
        return Xi2.a;
    }
}
