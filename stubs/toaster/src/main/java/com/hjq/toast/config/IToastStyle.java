/* Part of the Toaster stand-in (see com.hjq.toast.Toaster): the look of a toast. */
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** The toast's view; the text goes into its android.R.id.message TextView, or into the view if it is one. */
    V createView(Context context);

    /** Where the toast shows (a Gravity value); 0 keeps the place set through Toaster.setGravity. */
    default int getGravity() {
        return 0;
    }
}
