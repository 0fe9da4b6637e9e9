package com.miladex.ui.recycler;

import android.content.Context;

/**
 * A line between list items; the support library's divider does the drawing. orientation is
 * LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
