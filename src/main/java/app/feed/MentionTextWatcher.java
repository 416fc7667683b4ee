/*
 * Watches the post text box and keeps a counter of up to 300 trimmed characters. While
 * mentionCheckEnabled is on, it sends the @-word being typed to
 * K4videoTrimK3Custom.searchSuggestions, and it dismisses the suggestion popup once a space is
 * typed or the box is emptied. isMention is set true here before each search, whereas
 * TagTextWatcher sets it false for its own searches. mentionCheckEnabled is switched back on after
 * every change within the limit.
 */
package app.feed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import log.Logger;

public final class MentionTextWatcher implements TextWatcher {
    public final K4videoTrimK3Custom activity;

    public MentionTextWatcher(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is measured after trim, so surrounding spaces do not count: "  ab " counts as 2.
        String text = s.toString().trim();

        // Limiting to 300 characters
        if (text.length() > 300) {
            // Above 300 the counter is pinned at "300/300" and the method returns early, skipping
            // mention handling and leaving mentionCheckEnabled as it was; nothing here shortens
            // the text.
            activity.counterText.setText("300/300");
            activity.inputView.setEnabled(true);
            activity.inputView.setFocusable(true);
            activity.inputView.setFocusableInTouchMode(true);
            return;
        }

        // Logic to handle mentions and other characters
        if (activity.mentionCheckEnabled) {
            // Runs only for non-empty text that does not end in a space; a trailing space or an
            // empty box falls through to the popup dismissal below.
            if (!s.toString().isEmpty() && !s.subSequence(s.length() - 1, s.length()).toString().equals(" ")) {
                String[] wordsArray = s.toString().split(" ");
                if (wordsArray.length > 0) {
                    // The last space-separated word is the one being typed, e.g. "hi @jo" gives
                    // "@jo".
                    String lastWord = wordsArray[wordsArray.length - 1];
                    if (lastWord.contains("@")) {
                        // Captures the run of non-whitespace after each @ and joins the captures,
                        // so "@jo" yields "jo" and the search term becomes "@jo".
                        Pattern MY_PATTERN = Pattern.compile("[@]([^\\s]+)");
                        Matcher mat = MY_PATTERN.matcher(lastWord);
                        StringBuilder str_builder = new StringBuilder();
                        while (mat.find()) {
                            str_builder.append(mat.group(1));
                        }
                        Logger.debug("Check character: %s", str_builder.toString());
                        // A lone "@" starts no search and leaves isMention unchanged.
                        if (!lastWord.equals("@")) {
                            activity.isMention = true;
                            K4videoTrimK3Custom.searchSuggestions(activity, "@" + str_builder.toString());
                        }
                    }
                } else {
                    if (s.toString().contains("@")) {
                        Pattern MY_PATTERN = Pattern.compile("[@]([^\\s]+)");
                        Matcher mat = MY_PATTERN.matcher(s.toString());
                        StringBuilder str_builder = new StringBuilder();
                        while (mat.find()) {
                            str_builder.append(mat.group(1));
                        }
                        Logger.debug("Check character: %s", str_builder.toString());
                        if (!s.toString().equals("@")) {
                            activity.isMention = true;
                            K4videoTrimK3Custom.searchSuggestions(activity, "@" + str_builder.toString());
                        }
                    }
                }
            } else if (activity.suggestionPopup != null) {
                activity.suggestionPopup.dismiss();
            }
        }
        // Because this is re-armed after every change within the limit, clearing
        // mentionCheckEnabled beforehand suppresses mention handling for one change only.
        activity.mentionCheckEnabled = true;

        Logger.debug(": ");

        // Update TextView
        activity.counterText.setText(text.length() + "/" + "300");
        activity.inputView.setEnabled(true);
        activity.inputView.setFocusable(true);
        activity.inputView.setFocusableInTouchMode(true);

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // No implementation needed
    }
}
