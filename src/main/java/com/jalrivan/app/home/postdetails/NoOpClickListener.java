/*
 * Click listener that does nothing; each row's root view gets one.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

  @Override public void onClick(View v) {
    // no-op
  }
}
