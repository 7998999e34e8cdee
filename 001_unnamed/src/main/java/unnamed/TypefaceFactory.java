/*
 * Creates a Typeface from one font family object through a non-public static Typeface factory
 * reached by reflection.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceFactory extends BaseTypefaceFactory {
    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            // The reflected method takes an array of families, so the single object is wrapped in
            // a one-element array of paramClass.
            Object newInstance = Array.newInstance(this.paramClass, 1);
            Array.set(newInstance, 0, obj);
            // createMethod must have been found for the same paramClass, or the array type will
            // not match the method's first parameter.
            return (Typeface) this.createMethod.invoke(null, newInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures, including exceptions thrown inside the method, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class<?> cls) throws NoSuchMethodException {
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        // Needed because the looked-up method is not publicly accessible.
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
