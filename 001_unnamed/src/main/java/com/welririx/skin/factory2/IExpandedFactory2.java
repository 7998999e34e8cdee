/*
 * Declares view creation that takes both the layout parent and a dispatchParent.
 */
package com.welririx.skin.factory2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface IExpandedFactory2 {
    View onCreateView(View parent,View dispatchParent, String name,Context context,AttributeSet attr);
}
