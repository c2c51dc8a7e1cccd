/*
 * Builds a horizontal strip in one of two forms. The ProductList constructor makes one text tab
 * per product over a navigation background image, and wires each tab to a SectionClickListener.
 * The ProductCategory constructor makes one ClickImageView per product and loads its image through
 * the shared Universal Image Loader with the options below.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.model.ProductCategory;
import com.eldetix.lucky.pricesmart.model.ProductList;

/**
 * 导航栏
 */
public class NavBar extends LinearLayout {

  /**
   * Caches images in memory and on disk, honours EXIF orientation, and decodes as RGB_565, which
   * uses 2 bytes per pixel instead of 4 and has no alpha.
   */
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
      .bitmapConfig(Bitmap.Config.RGB_565).build();

  /**
   * 导航栏组件
   */
  public NavBar(Context context, ProductList sectionList) {
    super(context);
    setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    setOrientation(LinearLayout.HORIZONTAL);
    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.navimage));
    for (Product section : sectionList.getProducts()) {
      TextView tv = new TextView(context);
      // Every tab has weight 1, so the tabs split the bar equally: four sections give each a
      // quarter of the width.
      tv.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
      tv.setText(section.getTitle());
      tv.setGravity(Gravity.CENTER);
      tv.setOnClickListener(new SectionClickListener(this, section, context));
      tv.setTextColor(getResources().getColor(R.color.section_color));
      addView(tv);
    }
  }

  /**
   * 广告组件
   */
  public NavBar(Context context, ProductCategory category) {
    super(context);
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));
    setOrientation(LinearLayout.HORIZONTAL);
    for (Product product : category.getProducts()) {
      ClickImageView view = new ClickImageView(context, product);
      // Each image is half the screen width tall, e.g. 360 px on a 720 px wide screen, and images
      // share the row width by equal weight.
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
          AppConfig.screenWidth / 2, 1));
      // FIT_XY stretches the image to fill the view.
      ImageLoader.getInstance().displayImage(product.getImage(), view, imageOptions);
      view.setScaleType(ImageView.ScaleType.FIT_XY);
      addView(view);
    }
  }
}
