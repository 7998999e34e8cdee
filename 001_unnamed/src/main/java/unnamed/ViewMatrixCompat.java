package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * Maps a Matrix between a view's local and on-screen coordinates through View's
 * transformMatrixToGlobal and transformMatrixToLocal. Once a call throws NoSuchMethodError, that
 * direction does nothing from then on, and the matrix is left unchanged.
 */
public class ViewMatrixCompat extends ViewMatrixCompatBase {
    /**
     * Static flags shared by all instances, so the first NoSuchMethodError turns that direction
     * off for the rest of the process.
     */
    public static boolean globalMatrixSupported = true;
    public static boolean localMatrixSupported = true;

    /**
     * Static wrappers over View's matrix methods, which are public from API 29.
     */
    public static final class MatrixApi {
        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }

        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }
    }

    @SuppressLint({"NewApi"})
    public void transformToGlobal(View view, Matrix matrix) {
        if (globalMatrixSupported) {
            try {
                MatrixApi.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError unused) {
                globalMatrixSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformToLocal(View view, Matrix matrix) {
        if (localMatrixSupported) {
            try {
                MatrixApi.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError unused) {
                localMatrixSupported = false;
            }
        }
    }
}
