/*
 * Ignores clicks; each SearchNewAdapter row gets one so background taps do nothing.
 */
package com.jalrivan.app.search;

import android.view.View;

public final class SearchNewNoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // no-op
    }
}
