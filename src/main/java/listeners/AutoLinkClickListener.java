package listeners;

import com.jalrivan.app.views.dynamicViews.PostTextViewHolder;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;

/**
 * Link clicks on a post text. Kind 18 is the "Replying to @user" line above a comment: a tap on the
 * mention opens that user's profile; the "you" text of one's own parent post does nothing.
 */
public final class AutoLinkClickListener implements AutoLinkOnClickListener {
    private final PostTextViewHolder holder;
    private final int kind;

    public AutoLinkClickListener(PostTextViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
        if (kind == 18 && autoLinkMode == AutoLinkMode.MODE_MENTION) {
            String username = matchedText.replace("@", "").trim();
            if (!username.isEmpty()) {
                holder.checkUsernameAndOpen(username);
            }
        }
    }
}
