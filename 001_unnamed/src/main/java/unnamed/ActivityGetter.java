/*
 * Wraps a RecyclebinActivity as a no-argument Kotlin function whose invoke call hands back that
 * same activity object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity;

public final class ActivityGetter implements Function0 {
    public final RecyclebinActivity activity;

    public ActivityGetter(RecyclebinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int defaultFlag = RecyclebinActivity.DEFAULT_FLAG;
        return activity;
    }
}
