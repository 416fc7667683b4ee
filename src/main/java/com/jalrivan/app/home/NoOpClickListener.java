/*
 * Click listener that does nothing; a row uses it to stay clickable without acting.
 */
package com.jalrivan.app.home;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // noop
    }
}
