/*
 * Focus change listener whose handler ignores every focus change.
 */
package app.postdetails;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
