/*
 * Creates an AppCompatButton when asked for a view whose name equals the fully qualified
 * AppCompatButton class name, and returns null for any other name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.welririx.skin.factory2.IExpandedFactory2;

public final class AppCompatButtonFactory implements IExpandedFactory2 {
    public static final String buttonClassName = AppCompatButton.class.getName();

    @Override
    public final View onCreateView(
            View parent,
            View delegate,
            String name,
            Context context,
            AttributeSet attrs
    ) {
        // TextUtils.equals returns false for a null name, so null also falls through.
        if (TextUtils.equals(buttonClassName, name)) {
            return new AppCompatButton(context, attrs);
        }

        // Other names return null.
        return null;
    }
}
