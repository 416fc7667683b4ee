/*
 * Click listener that ignores clicks, used to absorb taps on row backgrounds.
 */
package com.jalrivan.app.search;

import android.view.View;

public final class SearchAdpterNoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // no-op
    }
}
