package com.alviren.app.education.practice.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid shown inside a list row: it does not scroll by itself, the list does.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
