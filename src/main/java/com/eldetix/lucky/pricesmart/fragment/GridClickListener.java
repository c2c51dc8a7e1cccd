package com.eldetix.lucky.pricesmart.fragment;

import android.view.View;

/**
 * Runs fragment.i().c() and then reloads the grid through refresh().
 */
class GridClickListener implements android.view.View.OnClickListener {
    final GridFragment fragment;

    GridClickListener(GridFragment grid) {
        this.fragment = grid;
    }

    @Override
    public void onClick(View v) {
        fragment.i().c();
        this.fragment.refresh();
    }
}
