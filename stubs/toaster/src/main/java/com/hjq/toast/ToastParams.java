/* Part of the Toaster stand-in (see Toaster): what one toast shows. */
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    /** Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public int duration;
    /** The view to show the text in; null shows the system's plain toast. */
    public IToastStyle<?> style;
}
