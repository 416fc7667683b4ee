/*
 * A focus-change listener that does nothing with either argument.
 */
package app.home.actions;

import android.view.View;

public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean z) {
    }
}
