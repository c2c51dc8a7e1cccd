/*
 * Measures the grid tall enough for all its rows, so an enclosing scroll view does the scrolling
 * instead of the grid.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that shows all its rows, for use inside a scrolling page.
 */
public class MyGridView extends GridView {

  public MyGridView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Uses AT_MOST with the largest size a MeasureSpec can hold, because the top two bits store
    // the mode. The grid then reports its full content height.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
