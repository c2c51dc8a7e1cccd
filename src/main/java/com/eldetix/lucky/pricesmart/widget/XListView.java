/*
 * Adds a tappable footer row that asks an OnRefreshListener for more items. setPullLoadEnable adds
 * or removes the footer only when the setting actually changes, so repeated calls never add it
 * twice. startLoadMore and stopLoadMore work as a pair: while loading is true, new requests are
 * ignored until the caller reports the page done.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;

/**
 * A list whose footer row, while pull-load is on, asks the listener for the next page.
 */
public class XListView extends ListView {
  private final TextView footer;
  private OnRefreshListener listener;
  private boolean pullLoad = false;
  private boolean loading = false;

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    footer = new TextView(context);
    footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
        (int) (44 * getResources().getDisplayMetrics().density)));
    footer.setGravity(Gravity.CENTER);
    footer.setText(R.string.load_more);
    footer.setOnClickListener(new LoadMoreClickListener(this));
  }

  public void setPullLoadEnable(boolean enable) {
    if (enable && !pullLoad) {
      // The footer is added with no data object and is not selectable as a list item.
      addFooterView(footer, null, false);
    } else if (!enable && pullLoad) {
      removeFooterView(footer);
    }
    pullLoad = enable;
  }

  /**
   * The list has no pull-down header: the app keeps pull-down refresh off.
   */
  public void setPullRefreshEnable(boolean enable) {
  }

  public void setXListViewListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  /**
   * Asks for the next page once; further taps wait until stopLoadMore.
   */
  void startLoadMore() {
    if (loading || listener == null) {
      return;
    }
    // The caller must call stopLoadMore or stopRefresh when the page arrives. Otherwise the footer
    // keeps its loading text and ignores taps.
    loading = true;
    footer.setText(R.string.loading);
    listener.onRefresh();
  }

  public void stopLoadMore() {
    loading = false;
    // Restores the footer text so the next tap is accepted again.
    footer.setText(R.string.load_more);
  }

  /**
   * Ends a running request, as stopLoadMore does.
   */
  public void stopRefresh() {
    stopLoadMore();
  }
}
