/*
 * Runs a user search each time the search field's text changes. afterTextChanged reads the field
 * itself rather than the Editable argument, then asks the presenter to fetch matches for the
 * trimmed text. The other two callbacks only log.
 */
package app.home.actions;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrivan.app.views.homenew.HomeNewFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final HomeNewFragment fragment;

    public SearchTextWatcher(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        HomeNewFragment homeNewFragment = this.fragment;
        String trim = homeNewFragment.searchEditText.getText().toString().trim();
        log.Logger.d("afterTextChanged: ");
        // Skips the lookup only when the untrimmed text is exactly "@"; " @" still triggers a
        // search for "@".
        if (!homeNewFragment.searchEditText.getText().toString().equals("@")) {
            log.Logger.d("afterTextChanged: %s", trim);
            try {
                // The returned id is discarded. A null loggedInUser throws here and the catch
                // skips the search, as it does for any exception from the presenter call.
                homeNewFragment.loggedInUser.getId();
                homeNewFragment.presenter.fetchYappUser(homeNewFragment.searchEditText.getText().toString().trim());
            } catch (Exception e) {
                log.Logger.d("");
            }
        }
        log.Logger.d("afterTextChanged: after %s", homeNewFragment.searchEditText.getText().toString());
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        log.Logger.d("beforeTextChanged: ");
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        log.Logger.d("onTextChanged: ");
    }
}
