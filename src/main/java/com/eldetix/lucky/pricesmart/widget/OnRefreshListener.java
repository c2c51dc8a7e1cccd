/*
 * Single-method callback, onRefresh, invoked with no arguments to request a refresh.
 */
package com.eldetix.lucky.pricesmart.widget;

public interface OnRefreshListener {
  public void onRefresh();
}
