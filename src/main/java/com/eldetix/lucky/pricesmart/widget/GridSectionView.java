/*
 * Builds one vertical section for a brand: an optional title header followed by a grid of the
 * brand's products. The grid's column count comes from the brand, its cells come from GridAdapter
 * over the product list, and item clicks go straight to the listener the caller passes in, so the
 * caller decides what a tap does.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.adapter.GridAdapter;
import com.eldetix.lucky.pricesmart.model.Brand;

/**
 * 品牌网格
 */
public class GridSectionView extends LinearLayout {

  public GridSectionView(Context ctx, Brand brand, AdapterView.OnItemClickListener itemClickListener) {
    super(ctx);
    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    TextView titleView = new TextView(ctx);
    titleView.setGravity(Gravity.LEFT);
    titleView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    // The header starts hidden and disabled; it becomes visible only inside the title check below.
    titleView.setVisibility(View.GONE);
    titleView.setEnabled(false);
    titleView.setPadding(10, 10, 10, 10);
    titleView.setTextColor(getResources().getColor(R.color.darkgray));
    // The header is added only when the title is non-empty; otherwise it is never attached.
    if (!TextUtils.isEmpty(brand.getTitle())) {
      titleView.setText(brand.getTitle());
      titleView.setTextSize(14);
      titleView.setVisibility(View.VISIBLE);
      addView(titleView);
    }
    MyGridView grid = new MyGridView(ctx);
    grid.setLayoutParams(
        new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    // getColumns() must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
    grid.setNumColumns(Integer.valueOf(brand.getColumns()));
    grid.setGravity(Gravity.CENTER);
    // STRETCH_COLUMN_WIDTH widens columns to share leftover width, so with 3 columns each takes
    // roughly a third of the row.
    grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    grid.setFocusable(false);
    // A transparent selector removes the pressed or selected highlight on grid cells.
    grid.setSelector(android.R.color.transparent);
    grid.setAdapter(new GridAdapter(ctx, brand.getProducts()));
    grid.setOnItemClickListener(itemClickListener);
    addView(grid);
  }
}
