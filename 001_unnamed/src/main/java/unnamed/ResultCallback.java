/*
 * Function1 that wraps the given kotlin Result in a new Intent under "flutter_result". It sets
 * that Intent as the activity's result with code -1, which is Activity.RESULT_OK, and returns
 * Unit.
 */
package unnamed;

import android.content.Intent;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorviro.trim_common_plugin.engine.EngineFlutterActivity_v2;

public final class ResultCallback implements Function1 {
    public final EngineFlutterActivity_v2 activity;

    public ResultCallback(EngineFlutterActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Result resultType = (Result) obj;
        int i = EngineFlutterActivity_v2.DEFAULT_FLAG;
        Intent intent = new Intent();
        intent.putExtra("flutter_result", resultType);
        Unit unit = Unit.INSTANCE;
        // This only sets the result. The activity is not finished here.
        this.activity.setResult(-1, intent);
        return Unit.INSTANCE;
    }
}
