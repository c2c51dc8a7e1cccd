/*
 * Attribute array for swipe list styling; right_width sits at index 0.
 */
package com.eldetix.lucky.pricesmart;

public final class SwipeStyles {
    public static final int swipelistviewstyle_right_width = 0;
    public static final int[] swipelistviewstyle = {R.attr.right_width};
}
