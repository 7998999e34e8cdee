/*
 * Contract for a view wrapper that attaches to a target view, shows or hides, and reports each
 * transition through callbacks.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ShowableView {
    void attachView(View targetView);

    void setOnHiddenCallback(Function0<Unit> callback);

    void setOnShownCallback(Function0<Unit> callback);

    void setShowStill(boolean value);

    boolean isVisible();

    void prepare();

    void dismiss();
}
