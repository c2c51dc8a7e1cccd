package com.eldetix.lucky.pricesmart.fragment;

import android.view.View;

/**
 * Runs fragment.getFragmentManager().popBackStack() and then reloads the grid through refresh().
 */
class GridClickListener implements View.OnClickListener {
    final GridFragment fragment;

    GridClickListener(GridFragment grid) {
        this.fragment = grid;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
        this.fragment.refresh();
    }
}
