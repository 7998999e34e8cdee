/*
 * Reports device orientation for an Activity through an Au0.a callback. b() creates an
 * OrientationEventListener, or, if one already exists, re-reports the last orientation. The
 * listener maps raw sensor angles to four PW0 values, corrected for displays whose natural
 * orientation is landscape, and passes a value on only when it differs from the last one. a()
 * disables and drops the listener. lastOrientation is shared between the listener and b().
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.util.Objects;

public final class ScreenOrientationController implements Au0 {
    public final Activity activity;
    public final Au0.a callback;
    public final OrientationLockMode mode;
    /**
     * Null means no listener exists; a() and b() both test this.
     */
    public OrientationEventListener orientationListener;
    /**
     * Null until the first event, so the first non-null orientation always differs from it and is
     * reported.
     */
    public PW0 lastOrientation;

    public ScreenOrientationController(final Activity activity, final Au0.a callback, final OrientationLockMode mode) {
        this.lastOrientation = null;
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void a() {
        if (this.orientationListener == null) {
            return;
        }
        this.orientationListener.disable();
        this.orientationListener = null;
    }

    @Override
    public final void b() {
        if (this.orientationListener != null) {
            // Can pass null if no orientation event has arrived yet.
            this.callback.a(this.lastOrientation);
            return;
        }
        // nativeValue is passed as the sensor rate, matching the SensorManager delay constants
        // from fastest 0 to normal 3.
        this.orientationListener = new OrientationEventListener(this.activity, this.mode.nativeValue) {
            @Override
            @SuppressWarnings("deprecation")
            public final void onOrientationChanged(final int angle) {
                final PW0 orientation;
                // -1 is the value OrientationEventListener gives when the orientation cannot be
                // determined, e.g. with the device lying flat.
                if (angle == -1) {
                    orientation = PW0.Unknown;
                }
                else {
                    // Adding 45 centres each 90-degree bucket on its axis: angle 350 becomes 395,
                    // which is 35 after modulo 360, bucket 0; angle 80 becomes 125, bucket 1.
                    int adjusted = angle + 45;
                    final Configuration configuration = activity.getResources().getConfiguration();
                    int rotation;
                    if (Build.VERSION.SDK_INT >= 30) {
                        final Display display = activity.getDisplay();
                        Objects.requireNonNull(display);
                        rotation = display.getRotation();
                    }
                    else {
                        // "window" is the Context.WINDOW_SERVICE name, used on API levels below 30
                        // where Activity.getDisplay is unavailable.
                        rotation = ((WindowManager)activity.getSystemService("window")).getDefaultDisplay().getRotation();
                    }
                    // Rotation 0 or 180 with a landscape configuration, or 90 or 270 with a
                    // portrait one, means the natural orientation is landscape, so another 90
                    // degrees is added; angle 0 then becomes 135, bucket 1.
                    if (((rotation == 0 || rotation == 2) && configuration.orientation == 2) || ((rotation == 1 || rotation == 3) && configuration.orientation == 1)) {
                        adjusted = angle + 135;
                    }
                    // Angles 0 to 359 plus 45 or 135 always fall in buckets 0 to 3 after modulo
                    // 360.
                    switch ((adjusted % 360) / 90) {
                        default: {
                            orientation = PW0.Unknown;
                            break;
                        }
                        case 3: {
                            orientation = PW0.LandscapeLeft;
                            break;
                        }
                        case 2: {
                            orientation = PW0.PortraitDown;
                            break;
                        }
                        case 1: {
                            orientation = PW0.LandscapeRight;
                            break;
                        }
                        case 0: {
                            orientation = PW0.PortraitUp;
                            break;
                        }
                    }
                }
                // Only changes reach the callback; repeated events with the same bucket are
                // dropped.
                if (!orientation.equals(ScreenOrientationController.this.lastOrientation)) {
                    ScreenOrientationController.this.lastOrientation = orientation;
                    ScreenOrientationController.this.callback.a(orientation);
                }
            }
        };
        // If the sensor cannot detect orientation the listener stays assigned but is not enabled,
        // so later b() calls only re-report lastOrientation.
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        }
    }

    /**
     * Each constant carries the sensor-rate value passed to OrientationEventListener.
     */
    public enum OrientationLockMode
    {
        normal(3),
        ui(2),
        game(1),
        fastest(0);

        final int nativeValue;

        OrientationLockMode(final int nativeValue) {
            this.nativeValue = nativeValue;
        }
    }
}
