/*
 * Scroll listener that also receives the header view when it changes.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.view.View;
import android.widget.AbsListView;

public interface OnHeaderScrollListener extends AbsListView.OnScrollListener {
  void onHeaderChanged(View header);
}
