/*
 * Function that returns, on each call, the activity it was built with, so callers can get that
 * activity through a Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity;

public final class UnRecognizeActivityProvider implements Function0<Object> {
    public final UnRecognizePicturesActivity activity;

    public UnRecognizeActivityProvider(UnRecognizePicturesActivity unRecognizePicturesActivity) {
        this.activity = unRecognizePicturesActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity;
    }
}
