/*
 * Click handler that tells its XListView to start loading more, whichever view was clicked.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.view.View;

/**
 * 加载更多点击
 */
class LoadMoreClickListener implements View.OnClickListener {
  final XListView list;

  LoadMoreClickListener(XListView list) {
    this.list = list;
  }

  @Override
  public void onClick(View v) {
    list.startLoadMore();
  }
}
