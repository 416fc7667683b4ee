/*
 * Runs a user search each time the screen's name input changes. Only afterTextChanged acts. It
 * reads the field itself rather than the Editable, skips text that is exactly "@", and passes the
 * trimmed text to the presenter. The other two callbacks only log.
 */
package app.postdetails;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

import log.Logger;
import presenter.PostDetailsPresenter;

public final class SearchTextWatcher implements TextWatcher {
    public final PostDetailsNew postDetails;

    public final void afterTextChanged(Editable s) {
        PostDetailsNew postDetails = this.postDetails;
        String searchText = postDetails.nameInput.getText().toString().trim();
        Logger.log("afterTextChanged: ");
        // The check uses the untrimmed text, so " @" or "@ " still triggers a search, which then
        // runs for the trimmed "@".
        if (!postDetails.nameInput.getText().toString().equals("@")) {
            Logger.log("afterTextChanged: %s", searchText);
            try {
                PostDetailsPresenter presenter = postDetails.presenter;
                // Its result is unused, but a null userModel throws here and skips the search, and
                // the catch then logs it.
                postDetails.userModel.getId();
                presenter.searchUsers(postDetails.nameInput.getText().toString().trim());
            } catch (Exception e) {
                Logger.log("");
            }
        }
        Logger.log("afterTextChanged: after %s", postDetails.nameInput.getText().toString());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.log("beforeTextChanged: ");
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.log("onTextChanged: ");
    }

    public SearchTextWatcher(PostDetailsNew postDetails) {
        this.postDetails = postDetails;
    }
}
