/*
 * Binds the image view to one Product at construction. Taps go to a NavClickListener, which
 * receives this view, the product and the context.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.widget.ImageView;

import com.eldetix.lucky.pricesmart.model.Product;

/**
 * A banner image that opens its product's address when tapped.
 */
public class ClickImageView extends ImageView {

  public ClickImageView(Context context, Product product) {
    super(context);
    setOnClickListener(new NavClickListener(this, product, context));
  }
}
