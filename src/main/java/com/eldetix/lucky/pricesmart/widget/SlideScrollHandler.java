/*
 * Animates a view's horizontal scroll toward a target by posting messages to itself, moving one
 * step of 10% of the distance every 10 ms. The first message carries the view in obj, the start x
 * in arg1 and the target x in arg2.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SlideScrollHandler extends Handler {
  int scrollStep = 0;
  int targetX;
  int currentX;
  View target;
  private boolean running = false;
  final SwipeListView listView;

  SlideScrollHandler(SwipeListView listView) {
    this.listView = listView;
  }

  private void reset() {
    running = false;
    scrollStep = 0;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (scrollStep == 0) {//未运行
      if (running) {
        return;
      } else {
        running = true;
      }
      target = (View) msg.obj;
      currentX = msg.arg1;
      targetX = msg.arg2;
      // For example, from 0 to 200 the step is 20, so the slide takes about ten ticks; a distance
      // under 10 snaps at once.
      scrollStep = (int) ((targetX - currentX) * 10 * 1.0 / 100);
      if (scrollStep < 0 && scrollStep > -1) {
        scrollStep = -1;
      } else if (scrollStep > 0 && scrollStep < 1) {
        scrollStep = 1;
      }
      if (Math.abs(targetX - currentX) < 10) {
        target.scrollTo(targetX, 0);
        reset();
        return;
      }
    }
    // While scrollStep is non-zero, any incoming message counts as the next tick, and its obj and
    // args are ignored.
    currentX += scrollStep;
    boolean out = (scrollStep > 0 && currentX > targetX) || (scrollStep < 0 && currentX < targetX);
    if (out) {//越过目标则停在目标位置
      currentX = targetX;
    }
    target.scrollTo(currentX, 0);
    listView.invalidate();
    if (!out) {
      sendEmptyMessageDelayed(0, 10);
    } else {
      reset();
    }
  }
}
