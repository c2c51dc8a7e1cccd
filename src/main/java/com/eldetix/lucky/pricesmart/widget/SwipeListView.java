/*
 * Takes over sideways drags on list rows and scrolls the touched row's content horizontally
 * through SlideScrollHandler messages. track runs on both the intercept and the touch path and
 * decides, on each event, whether the gesture is a swipe. openRow remembers the single row left
 * open, so at most one row is open at a time. Any other gesture falls through to ListView's own
 * tap and scroll handling.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.eldetix.lucky.pricesmart.SwipeStyles;

/**
 * A list whose rows slide sideways to show their right area, right_width wide. A swipe to the
 * left opens a row, a swipe back or a tap on another row closes it, and so does a data change.
 */
public class SwipeListView extends ListView {
  private final int rightWidth;
  private final int touchSlop;
  private float downX, downY;
  private View touchedRow;
  private View openRow;
  private boolean swiping;

  public SwipeListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray styles = context.obtainStyledAttributes(attrs, SwipeStyles.swipelistviewstyle);
    // This is 0 when the attribute is absent, and then a swipe moves the row by nothing.
    rightWidth = styles.getDimensionPixelSize(SwipeStyles.swipelistviewstyle_right_width, 0);
    styles.recycle();
    // A drag must exceed this system distance before it can count as a swipe, so small jitters
    // stay taps.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // track runs first, so a sideways drag can take the gesture away from the rows.
    return track(ev) || super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return track(ev) || super.onTouchEvent(ev);
  }

  /**
   * Returns true while a sideways swipe is under way, so the list takes the gesture.
   */
  private boolean track(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchedRow = rowAt(ev);
        // Touching another row, or empty space, closes the open row. Touching the open row itself
        // leaves it open, so its right area can be tapped.
        if (openRow != null && openRow != touchedRow) {
          slide(openRow, 0);
          openRow = null;
        }
        // The down event is never consumed, so the list and its rows still receive it.
        return false;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - downX;
        // A swipe needs a touched row and a horizontal distance greater than both the slop and the
        // vertical distance. With slop 8, dx 20 and dy 5 starts a swipe, but dx 20 and dy 25 does
        // not.
        if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
            && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
          swiping = true;
          // The list's own tap and scroll tracking ends here.
          MotionEvent cancel = MotionEvent.obtain(ev);
          cancel.setAction(MotionEvent.ACTION_CANCEL);
          super.onTouchEvent(cancel);
          cancel.recycle();
        }
        return swiping;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (!swiping) {
          return false;
        }
        swiping = false;
        // Only the final position decides. Ending left of the down point opens the row by
        // rightWidth, and anything else closes it.
        if (ev.getX() < downX) {
          slide(touchedRow, rightWidth);
          openRow = touchedRow;
        } else {
          slide(touchedRow, 0);
          openRow = null;
        }
        return true;
      default:
        return swiping;
    }
  }

  private View rowAt(MotionEvent ev) {
    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
    // pointToPosition counts from the adapter's start, so the first visible position is subtracted
    // to get the child index. For example, position 12 with 10 first visible is child 2.
    return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
  }

  /**
   * Sends the row's current horizontal scroll and the target as the message's two int arguments,
   * with the row as its object.
   */
  private void slide(View row, int targetX) {
    // Each slide gets its own handler, which runs one scroll at a time.
    new SlideScrollHandler(this).obtainMessage(0, row.getScrollX(), targetX, row).sendToTarget();
  }

  @Override
  protected void handleDataChanged() {
    super.handleDataChanged();
    // Rows may be rebound to other items after a change, so the open row snaps back at once,
    // without sliding.
    if (openRow != null) {
      openRow.scrollTo(0, 0);
      openRow = null;
    }
  }
}
