/*
 * Builds Editables through ClassBackedEditable from the static editableClass, falling back to the
 * platform factory while that class is null.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static Class<?> editableClass;
    public static volatile CustomEditableFactory instance;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        Class<?> cls = editableClass;
        return cls != null ? new ClassBackedEditable(cls, charSequence) : super.newEditable(charSequence);
    }
}
