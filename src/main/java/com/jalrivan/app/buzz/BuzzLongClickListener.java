/*
 * Long-click handler that always returns true, telling Android the long click was consumed, so no
 * ordinary click follows it.
 */
package com.jalrivan.app.buzz;

import android.view.View;

public final class BuzzLongClickListener implements View.OnLongClickListener {
  public final int type;

  public BuzzLongClickListener(int type) {
    this.type = type;
  }

  @Override
  public final boolean onLongClick(View v) {
    BuzzActivity.BuzzCallback listener;
    switch (this.type) {
      default:
        listener = BuzzActivity.buzzCallback;
        break;
      case 0:
        listener = BuzzActivity.buzzCallback;
        break;
    }
    return true;
  }
}
