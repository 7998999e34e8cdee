/*
 * Sets a view's layer type, taking the superclass path on API 28 and a direct call on other levels
 * until that call is found missing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewCompatImpl extends ViewCompatBase{

    /**
     * Shared by all instances. It is cleared only after a NoSuchMethodError, and non-28 calls then
     * skip the direct attempt.
     */
    public static boolean useNativeSetLayerType = true;

    @Override
    @SuppressLint("NewApi")
    public void setLayerType(View view, int layerType) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setLayerType(view, layerType);
        } else {
            if (useNativeSetLayerType) {
                try {
                    LayerTypeApi.setLayerType(view, layerType);
                } catch (NoSuchMethodError e) {
                    // The direct call is unavailable here; do not try it again.
                    useNativeSetLayerType = false;
                }
            }
        }
    }

    public static final class LayerTypeApi {

        public static void setLayerType(View view, int layerType) {
            ViewTransitionUtils.setTransitionVisibility(layerType, view);
        }
    }
}
