/*
 * After each edit, sends the tag input's full text to K4videoTrimK3Custom.searchSuggestions, first
 * setting isMention false so the search is not treated as a mention.
 */
package app.feed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TagTextWatcher implements TextWatcher {
    public final K4videoTrimK3Custom activity;

    public TagTextWatcher(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // No implementation needed
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text, such as after the box is cleared, starts no search.
        if (s.length() == 0) {
            return; // Early return if the input string is empty
        }

        // Text ending in a space counts as a finished word and starts no search: "music" searches,
        // but "music " does not.
        boolean isLastCharSpace = s.subSequence(s.length() - 1, s.length()).toString().equals(" ");

        if (!isLastCharSpace) {
            activity.isMention = false;
            // The whole text is sent, not only its last word.
            K4videoTrimK3Custom.searchSuggestions(activity, s.toString());
        }
    }
}
