/*
 * Runs one of three deferred actions picked by an integer code, casting the stored target to the
 * type that code expects. Code 0 calls invoke("stopTimeout") on a MethodInvoker, and code 1 resets
 * and re-enables an OrientationFlutterActivity's auto-rotate listener. Any other code applies a
 * ControlsLayoutManager's minimal-mode state to its time bar and shown views. Code and target are
 * fixed at construction and must match, or run throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.R;

import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; only 0 and 1 are special, and every other value takes the default
     * branch.
     */
    public final int action;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((MethodInvoker) this.target).invoke("stopTimeout");
                return;
            case 1:
                OrientationFlutterActivity orientationFlutterActivity = (OrientationFlutterActivity) this.target;
                AutoRotateListener autoRotateListener = orientationFlutterActivity.orientationListener;
                if (autoRotateListener != null) {
                    // Set to 0 before enable, so the listener resumes from that value rather than
                    // the last one it stored; a null listener skips both steps.
                    autoRotateListener.lastOrientation = 0;
                }
                if (autoRotateListener != null) {
                    try {
                        autoRotateListener.enable();
                    } catch (Exception e) {
                        // A failure of enable is printed and swallowed, so this branch does not
                        // throw from it.
                        e.printStackTrace();
                    }
                }
                return;
            default:
                ControlsLayoutManager layoutManager = (ControlsLayoutManager) this.target;
                View view = layoutManager.timeBar;
                View view2 = layoutManager.minimalModeView;
                if (view2 != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the minimal-mode view keeps
                    // its layout space while hidden.
                    view2.setVisibility(layoutManager.minimalMode ? 0 : 4);
                }
                if (view != null) {
                    int dimensionPixelSize = layoutManager.controlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // In minimal mode the time bar sits flush with the bottom; otherwise it
                        // gets the exo_styled_progress_margin_bottom dimension.
                        marginLayoutParams.bottomMargin = layoutManager.minimalMode ? 0 : dimensionPixelSize;
                        view.setLayoutParams(marginLayoutParams);
                    }
                    if (view instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view;
                        Rect rect = defaultTimeBar.d;
                        ValueAnimator valueAnimator = defaultTimeBar.K;
                        // Every branch that changes M and L first cancels animator K if it has
                        // started, then invalidates only rect d.
                        if (layoutManager.minimalMode) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            defaultTimeBar.M = true;
                            defaultTimeBar.L = 0.0f;
                            defaultTimeBar.invalidate(rect);
                        } else {
                            // uxState 1 sets M false and L to 0, 3 leaves the time bar untouched,
                            // and any other value sets M false and L to 1.
                            int i = layoutManager.uxState;
                            if (i == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                defaultTimeBar.M = false;
                                defaultTimeBar.L = 0.0f;
                                defaultTimeBar.invalidate(rect);
                            } else if (i != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                defaultTimeBar.M = false;
                                defaultTimeBar.L = 1.0f;
                                defaultTimeBar.invalidate(rect);
                            }
                        }
                    }
                }
                ArrayList arrayList = layoutManager.shownViews;
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    View view3 = (View) arrayList.get(i2);
                    // A shown view becomes INVISIBLE only in minimal mode when
                    // shouldHideInMinimalMode accepts it; in every other case it is made VISIBLE.
                    view3.setVisibility(layoutManager.minimalMode && ControlsLayoutManager.shouldHideInMinimalMode(view3) ? 4 : 0);
                }
                return;
        }
    }
}
