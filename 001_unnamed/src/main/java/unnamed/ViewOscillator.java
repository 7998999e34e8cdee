/*
 * Oscillator subclasses that each write computeValue(f) into one View property: elevation,
 * translation on x, y or z, alpha, rotation on the z, x or y axis, or scale on x or y. One variant
 * does nothing, one drives a progress value and one passes the value with a constraint set. The
 * base constructor resets the inherited wave fields, so each instance starts with wave shape 0, no
 * custom shape, offset 0 and an empty list of time points.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class ViewOscillator extends Oscillator {
    /**
     * f goes to computeValue unchanged; each subclass writes the result to a different target.
     */
    public abstract void applyToView(View view, float f);

    public ViewOscillator() {
        this.waveShape = 0;
        this.customWaveShape = null;
        this.waveOffset = 0;
        this.timePoints = new ArrayList<>();
    }

    public static final class ElevationOscillator extends ViewOscillator {
        public ElevationOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setElevation(computeValue(f));
        }
    }

    public static final class TranslationXOscillator extends ViewOscillator {
        public TranslationXOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setTranslationX(computeValue(f));
        }
    }

    public static final class TranslationYOscillator extends ViewOscillator {
        public TranslationYOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setTranslationY(computeValue(f));
        }
    }

    public static final class TranslationZOscillator extends ViewOscillator {
        public TranslationZOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setTranslationZ(computeValue(f));
        }
    }

    public static final class AlphaOscillator extends ViewOscillator {
        public AlphaOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setAlpha(computeValue(f));
        }
    }

    public static final class RotationOscillator extends ViewOscillator {
        public RotationOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setRotation(computeValue(f));
        }
    }

    public static final class RotationXOscillator extends ViewOscillator {
        public RotationXOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setRotationX(computeValue(f));
        }
    }

    public static final class RotationYOscillator extends ViewOscillator {
        public RotationYOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setRotationY(computeValue(f));
        }
    }

    /**
     * Ignores the view entirely.
     */
    public static final class NoOpOscillator extends ViewOscillator {
        public NoOpOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
        }
    }

    public static final class ScaleXOscillator extends ViewOscillator {
        public ScaleXOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setScaleX(computeValue(f));
        }
    }

    public static final class ScaleYOscillator extends ViewOscillator {
        public ScaleYOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            view.setScaleY(computeValue(f));
        }
    }

    public static final class ReflectiveProgressOscillator extends ViewOscillator {
        /**
         * Set once setProgress(float) is missing, so later calls skip the lookup.
         */
        public boolean failed;

        public ReflectiveProgressOscillator() {
        }

        @Override
        public void applyToView(View view, float f) {
            // MotionLayout gets setProgress called directly, without reflection.
            if (view instanceof MotionLayout) {
                ((MotionLayout) view).setProgress(computeValue(f));
                return;
            }
            // After a missed lookup every later call returns here for every view, even one of a
            // different class.
            if (this.failed) {
                return;
            }
            // Views other than MotionLayout are driven through a reflective setProgress(float).
            Method method;
            try {
                // When the method exists it is looked up again on each call.
                method = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException e) {
                this.failed = true;
                method = null;
            }
            if (method != null) {
                try {
                    method.invoke(view, Float.valueOf(computeValue(f)));
                } catch (IllegalAccessException e) {
                    // Invocation failures are logged but leave failed unset, so the next call
                    // tries again.
                    Log.e("ViewOscillator", "unable to setProgress", e);
                } catch (InvocationTargetException e2) {
                    Log.e("ViewOscillator", "unable to setProgress", e2);
                }
            }
        }
    }

    public static final class ConstraintSetOscillator extends ViewOscillator {
        public androidx.constraintlayout.widget.a constraintSet;
        /**
         * One-element array reused on each call to pass the value to the applier.
         */
        public final float[] tmp = new float[1];

        @Override
        public void applyToView(View view, float f) {
            this.tmp[0] = computeValue(f);
            // Writes the value into the reused array, then hands it with the view and the current
            // constraint set to the applier.
            ConstraintSetApplier.apply(this.constraintSet, view, this.tmp);
        }

        @Override
        public void setConstraintSet(androidx.constraintlayout.widget.a newConstraintSet) {
            this.constraintSet = newConstraintSet;
        }
    }
}
