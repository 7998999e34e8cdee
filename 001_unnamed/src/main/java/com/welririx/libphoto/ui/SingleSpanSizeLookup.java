/*
 * Makes every grid position take exactly one span, whatever its position.
 */
package com.welririx.libphoto.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
