/*
 * Builds one child post row inside a LinearLayout. bind inflates the row, adds a header, adds
 * content cells chosen by the post's type and media type, fills the footer counters and icons, and
 * shows one of two connector lines. The same object is the click listener for the footer buttons,
 * so bind must run before onClick: onClick reads the post, position, account and listener that
 * bind stores. A button tap shows a login prompt to new users; otherwise it forwards an action
 * code to the fragment through onChildItemAction, except the quote button, which opens a bottom
 * sheet.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.Analytics;
import app.callback.DoneCallback;
import app.dispatch2.AnalyticsTracker;
import app.ui2.ViewInflater;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.utils.AppUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.views.homenew.HomeNewAdapter;
import com.jalrivan.app.views.homenew.HomeNewFragment;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import widgets.PollFooterBuilder;

public final class PostView implements View.OnClickListener
{
    public LinearLayout childContainer;
    public View dottedLine;
    public View straightLine;
    public View footerView;
    public TextView replyCountView;
    public TextView likeCountView;
    public TextView dislikeCountView;
    public ImageButton replyButton;
    public ImageButton likeButton;
    public ImageButton dislikeButton;
    public TextView quoteCountView;
    public ImageButton quoteButton;
    public Post post;
    /**
     * Reset to false by every bind and passed to the image and quoted cells; nothing in this class
     * sets it to true.
     */
    public boolean expanded = false;
    /**
     * Always false after bind, so TEXT, POST, COMMENT and media cells get the non-compact layout.
     */
    public boolean compact;
    public UserAccount userAccount;
    public Context context;
    public HomeNewFragment fragment;
    /**
     * Row position, forwarded with every action code and to the detail intent.
     */
    public int position;
    /**
     * Must be a HomeNewFragment at click time, because onClick casts it to call onChildItemAction.
     */
    public PostActionListener actionListener;
    /**
     * Cleared on each bind, so every cell built here receives a null callback.
     */
    public DoneCallback itemCallback = null;
    /**
     * Screen tag, for example HOME or ME; it decides which analytics event the quote button logs.
     */
    public String source;
    
    /**
     * post is the row's own post; post2 only decides which connector line shows. Returns the
     * inflated row view.
     */
    public final View bind(final Post post, final Post post2, final LinearLayout linearLayout, final Context context, final HomeNewFragment fragment, final PostActionListener actionListener, final int position, final String source) {
        final View inflate = ViewInflater.inflate(linearLayout, R.layout.child_view, linearLayout, false);
        context.getResources().getDimension(R.dimen.list_body);
        this.actionListener = actionListener;
        this.fragment = fragment;
        this.position = position;
        // Per-row state is reset here so a reused PostView does not carry over the previous row's
        // flag or callback.
        this.expanded = false;
        this.itemCallback = null;
        this.context = context;
        this.post = post;
        this.childContainer = (LinearLayout)inflate.findViewById(R.id.childview);
        this.dottedLine = inflate.findViewById(R.id.vertical_reply_small_view_dotted);
        this.straightLine = inflate.findViewById(R.id.vertical_reply_small_view_straight);
        this.footerView = inflate.findViewById(R.id.footer);
        // The counters and buttons live inside the footer view. The share, reply, quote, like and
        // dislike buttons wired below all use this object as their listener, and onClick tells
        // them apart by view id.
        this.replyCountView = (TextView)this.footerView.findViewById(R.id.lbl_reply_count);
        this.quoteCountView = (TextView)this.footerView.findViewById(R.id.lbl_quote_count);
        this.likeCountView = (TextView)this.footerView.findViewById(R.id.lbl_like_count);
        this.dislikeCountView = (TextView)this.footerView.findViewById(R.id.lbl_dislike_count);
        ((ImageView)this.footerView.findViewById(R.id.ic_share_home)).setOnClickListener((View.OnClickListener)this);
        (this.replyButton = (ImageButton)this.footerView.findViewById(R.id.btn_reply)).setOnClickListener((View.OnClickListener)this);
        (this.quoteButton = (ImageButton)this.footerView.findViewById(R.id.btn_quote)).setOnClickListener((View.OnClickListener)this);
        (this.likeButton = (ImageButton)this.footerView.findViewById(R.id.btn_like)).setOnClickListener((View.OnClickListener)this);
        (this.dislikeButton = (ImageButton)this.footerView.findViewById(R.id.btn_dislike)).setOnClickListener((View.OnClickListener)this);
        // The saved account is read again on each bind; onClick uses its newUser flag to choose
        // between the login prompt and the real action.
        this.userAccount = (UserAccount)PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        // Both connector lines start hidden, and exactly one is made visible at the end of bind.
        this.dottedLine.setVisibility(8);
        this.straightLine.setVisibility(8);
        final LinearLayout childContainer = this.childContainer;
        this.compact = false;
        this.source = source;
        final ConstraintLayout constraintLayout = (ConstraintLayout)inflate.findViewById(R.id.constraintchildview);
        if (post != null) {
            // A post without round-table data passes empty id and open-to-all strings to the
            // header; a plain TEXT post, for example, passes "" for both.
            String s;
            if (post.getRoundTableData() != null) {
                s = post.getRoundTableData().getRoundTableId();
            }
            else {
                s = "";
            }

            String s2;
            if (post.getRoundTableData() != null) {
                s2 = post.getRoundTableData().getOpenToAll();
            }
            else {
                s2 = "";
            }
            // The header is told the row belongs to a round table when the post's own type, or its
            // parent's type, is a round-table type. A REQUOTE of a ROUNDTABLE post qualifies
            // through getParentType.
            final boolean b = post.getType().equals("ROUNDTABLE") || post.getParentType().equals("ROUNDTABLE") || post.getType().equals("POLL_ROUNDTABLE");
            final PostHeaderBinder postHeaderBuilder = new PostHeaderBinder();
            // A list's row (HomeNewAdapter draws the row's own post here): the header's menu acts on
            // the row through the list's callback; a round table's list also sets up the room's menu.
            final HomeNewAdapter roomList = fragment.homeNewAdapter;
            this.childContainer.addView(postHeaderBuilder.createHomeHeader(post, linearLayout, context, fragment, roomList != null ? roomList.getCallback() : null, this.actionListener, position, b, source, s, s2, ""));
            if (roomList != null && roomList.getRoundTableMode()) roomList.setUpRoomHeader(postHeaderBuilder);
            // A deleted post (flag 1) gets only the header and a grey deleted-post message. The
            // type-specific cells are skipped, but the footer below is still filled.
            if (post.getIsdeleted() == 1) {
                final View inflate2 = ViewInflater.inflate(childContainer, R.layout.post_text, childContainer, false);
                final TextView textView = (TextView)inflate2.findViewById(R.id.normalpost_text);
                textView.setText((CharSequence)this.context.getResources().getString(R.string.deleted_post));
                textView.setTextColor(ContextCompat.getColor(this.context, R.color.grey_500));
                this.childContainer.addView(inflate2);
            }
            else {
                // Cells are appended below the header, so the order of the addView calls is the
                // on-screen order. A type not listed here adds no content cells.
                final String type = post.getType();
                switch (type) {
                    case "TEXT":
                        this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", this.compact, childContainer, context, this.itemCallback));
                        // YouTube links are detected by a regex over the full url; for example, a
                        // url containing youtu.be matches.
                        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*") && !"IMAGE".equals(post.getType())) {
                            this.childContainer.addView(new PostYoutubeCell().createView(post, this.compact, childContainer, context));
                        }
                        // A link preview appears only when there is exactly one url entry, and it
                        // consists of an image cell plus a url text cell. Zero entries or several
                        // entries show no preview.
                        if (post.getUrlData() != null && post.getUrlData().size() == 1) {
                            this.childContainer.addView(new PostImageHolder().createView(post, this.compact, childContainer, context, "url", this.itemCallback, this.expanded));
                            this.childContainer.addView(new PostTextViewHolder().createPostView(post, "url", this.compact, childContainer, context, this.itemCallback));
                            break;
                        }
                        break;
                    case "ROUNDTABLE":
                        // Round-table posts always use the full layout and, unlike TEXT, add their
                        // media cells after the text and preview.
                        this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", false, childContainer, context, this.itemCallback));
                        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*") && !"IMAGE".equals(post.getType())) {
                            this.childContainer.addView(new PostYoutubeCell().createView(post, false, childContainer, context));
                        }
                        if (post.getUrlData() != null && post.getUrlData().size() == 1) {
                            this.childContainer.addView(new PostImageHolder().createView(post, false, childContainer, context, "url", this.itemCallback, this.expanded));
                            this.childContainer.addView(new PostTextViewHolder().createPostView(post, "url", false, childContainer, context, this.itemCallback));
                        }
                        this.addMediaViews(post, childContainer, context);
                        break;
                    case "REQUOTE":
                        // A requote shows its own media first, then its text. The YouTube and url
                        // preview cells are built from the first parent post, and the quoted
                        // parent card comes last.
                        this.addMediaViews(post, childContainer, context);
                        this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", false, childContainer, context, this.itemCallback));
                        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*") && !"IMAGE".equals(post.getType())) {
                            this.childContainer.addView(new PostYoutubeCell().createView((Post)post.getParent().get(0), false, childContainer, context));
                        }
                        if (post.getUrlData() != null && post.getUrlData().size() == 1) {
                            this.childContainer.addView(new PostImageHolder().createView((Post)post.getParent().get(0), false, childContainer, context, "url", this.itemCallback, this.expanded));
                            this.childContainer.addView(new PostTextViewHolder().createPostView((Post)post.getParent().get(0), "url", false, childContainer, context, this.itemCallback));
                        }
                        this.childContainer.addView(new ChildQuotedViewBuilder().buildView(post, childContainer, context, this.fragment, null, this.actionListener, this.position, this.expanded, this.source, this.itemCallback));
                        break;
                    case "RSS":
                    case "POST":
                        // RSS and POST share one layout: text, an optional YouTube cell, an
                        // optional preview, then media.
                        this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", this.compact, childContainer, context, this.itemCallback));
                        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*") && !"IMAGE".equals(post.getType())) {
                            this.childContainer.addView(new PostYoutubeCell().createView(post, this.compact, childContainer, context));
                        }
                        if (post.getUrlData() != null && post.getUrlData().size() == 1) {
                            this.childContainer.addView(new PostImageHolder().createView(post, this.compact, childContainer, context, "url", this.itemCallback, this.expanded));
                            this.childContainer.addView(new PostTextViewHolder().createPostView(post, "url", this.compact, childContainer, context, this.itemCallback));
                        }
                        this.addMediaViews(post, childContainer, context);
                        break;
                    case "COMMENT":
                        // Comments get text and media only, without YouTube or link previews.
                        this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", this.compact, childContainer, context, this.itemCallback));
                        this.addMediaViews(post, childContainer, context);
                        break;
                    case "POLL":
                        // Without polling data a poll shows no body at all. With it, the text
                        // comes first, then one option cell for each option index, then the poll
                        // footer.
                        if (post.getPollingData() != null) {
                            this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", false, childContainer, context, this.itemCallback));
                            for (int i = 0; i < post.getPollingData().getOptions().size(); ++i) {
                                final PollOptionHolder pollOptionHolder = new PollOptionHolder();
                                this.childContainer.addView(pollOptionHolder.createView(post, childContainer, context, i, this.fragment, this.position));
                            }
                            final PollFooterBuilder pollFooterBuilder = new PollFooterBuilder(9);
                            this.childContainer.addView(pollFooterBuilder.build(post, childContainer, context));
                            break;
                        }
                        break;
                    case "POLL_ROUNDTABLE":
                        // Same layout as POLL.
                        if (post.getPollingData() != null) {
                            this.childContainer.addView(new PostTextViewHolder().createPostView(post, "text", false, childContainer, context, this.itemCallback));
                            for (int j = 0; j < post.getPollingData().getOptions().size(); ++j) {
                                final PollOptionHolder pollOptionHolder2 = new PollOptionHolder();
                                this.childContainer.addView(pollOptionHolder2.createView(post, childContainer, context, j, this.fragment, this.position));
                            }
                            final PollFooterBuilder pollFooterBuilder2 = new PollFooterBuilder(9);
                            this.childContainer.addView(pollFooterBuilder2.build(post, childContainer, context));
                            break;
                        }
                        break;
                }

            }
        }
        // A tap on the container opens the detail screen. This listener is set on deleted posts as
        // well.
        this.childContainer.setOnClickListener((View.OnClickListener)new PostClickListener(this, fragment, context, position));
        // Each counter shows only when it is positive; for example, a post with 0 likes hides the
        // label instead of showing 0.
        if (post.getComment() > 0) {
            this.replyCountView.setVisibility(0);
            this.replyCountView.setText((CharSequence)post.getComment().toString());
        }
        else {
            this.replyCountView.setVisibility(8);
        }
        if (post.getLike() > 0) {
            this.likeCountView.setVisibility(0);
            this.likeCountView.setText((CharSequence)post.getLike().toString());
        }
        else {
            this.likeCountView.setVisibility(8);
        }
        // Only the post's author sees the dislike count; other users never see it, even when it is
        // above zero.
        if (AppUtils.isCurrentUser(post.getUsername()) && post.getDislike() > 0) {
            this.dislikeCountView.setText((CharSequence)post.getDislike().toString());
            this.dislikeCountView.setVisibility(0);
        }
        else {
            this.dislikeCountView.setVisibility(8);
        }
        // The quote label adds circulations and quotes together; for example, 2 circulations and 3
        // quotes show 5.
        final int n = post.getCirculateCount() + post.getPostQuote();
        if (n > 0) {
            this.quoteCountView.setVisibility(0);
            this.quoteCountView.setText((CharSequence)(n + ""));
        }
        else {
            this.quoteCountView.setVisibility(8);
        }
        // The reply icon changes only when the current user has replied and the post has comments;
        // the other two branches set the same default icon.
        if (post.getCommentSelf() > 0 && post.getComment() > 0) {
            this.replyButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_you_replied_new));
        }
        else if (post.getCommentSelf() == 0 && post.getComment() > 0) {
            this.replyButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_reply_new_default));
        }
        else {
            this.replyButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_reply_new_default));
        }
        // The quote icon is highlighted when the user circulated or quoted and the matching total
        // is positive.
        if ((post.getCirculateSelf() > 0 && post.getCirculateCount() > 0) || (post.getPostQuoteSelf() > 0 && post.getPostQuote() > 0)) {
            this.quoteButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_circulate_pink));
        }
        else if (post.getCirculateSelf() == 0 && post.getCirculateCount() > 0) {
            this.quoteButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_circulate_white_default));
        }
        else {
            this.quoteButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_circulate_white_default));
        }
        // The like and dislike icons are highlighted only when the user's own flag equals 1; any
        // other value gives the default icon.
        if (post.getDislikeSelf() == 1) {
            this.dislikeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_disliked));
        }
        else if (post.getDislikeSelf() == 0 && post.getDislike() > 0) {
            this.dislikeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_dislike_new_default));
        }
        else {
            this.dislikeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_dislike_new_default));
        }
        if (post.getLikeSelf() == 1) {
            this.likeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_liked));
        }
        else if (post.getLikeSelf() == 0 && post.getLike() > 0) {
            this.likeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_like_new_default));
        }
        else {
            this.likeButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_like_new_default));
        }
        // Authors cannot react to their own post, so like and dislike are dimmed to 30% opacity
        // and disabled. For other users both are restored to full opacity and enabled.
        if (AppUtils.isCurrentUser(post.getUsername())) {
            this.likeButton.setAlpha(0.3f);
            this.dislikeButton.setAlpha(0.3f);
            this.likeButton.setEnabled(false);
            this.likeCountView.setEnabled(false);
            this.dislikeButton.setEnabled(false);
            this.dislikeCountView.setEnabled(false);
        }
        else {
            this.likeButton.setAlpha(1.0f);
            this.dislikeButton.setAlpha(1.0f);
            this.dislikeButton.setEnabled(true);
            this.dislikeCountView.setEnabled(true);
            this.likeButton.setEnabled(true);
            this.likeCountView.setEnabled(true);
        }
        // post2, not post, picks the connector line. For example, 2 comments show the dotted line,
        // while 1 or 0 show the straight one.
        if (post2.getComment() > 1) {
            this.dottedLine.setVisibility(0);
        }
        else {
            this.straightLine.setVisibility(0);
        }
        return inflate;
    }
    
    /**
     * Appends one media cell chosen by the media type. The cell is always added to childContainer,
     * and linearLayout is only passed to the cell builder. Media types not listed add nothing.
     */
    public final void addMediaViews(final Post post, final LinearLayout linearLayout, final Context context) {
        switch (post.getMediaType()) {
            case "AUDIO":
                this.childContainer.addView(new AudioCellHolder().createConstrainedAudioCell(post, this.compact, linearLayout, context));
                break;
            case "VIDEO":
                this.childContainer.addView(new PostVideoCell().createView(post, this.compact, linearLayout, context));
                break;
            case "IMAGE":
                // A single image gets the single-image cell; any other count goes to the
                // multi-image cell.
                if (post.getMedia().size() == 1) {
                    this.childContainer.addView(new PostImageHolder().createView(post, this.compact, linearLayout, context, "image", this.itemCallback, this.expanded));
                    break;
                }
                this.childContainer.addView(new PostMultiImageCell().createCell(post, linearLayout, context, this.itemCallback));
                break;
            case "PDF":
            // PDF, APPLICATION and the office and text document types all become the same doc
            // cell.
            case "APPLICATION": {
                this.childContainer.addView(new PostImageHolder().createView(post, this.compact, linearLayout, context, "doc", this.itemCallback, this.expanded));
                break;
            }
            case "DOCX":
            case "PPTX":
            case "XLSX":
            case "docx_file":
            case "DOC":
            case "PPT":
            case "XLS":
            case "TXT":
                this.childContainer.addView(new PostImageHolder().createView(post, this.compact, linearLayout, context, "doc", this.itemCallback, this.expanded));
                break;
        }

    }
    
    /**
     * New users get a login prompt named after the action instead of the action itself. Reply
     * issues the "Stop Media" call before the login check; quote issues it only after the check
     * passes.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_reply) {
            AnalyticsTracker.track("Stop Media", EventBus.getDefault());
            if (this.userAccount.newUser) {
                final PreLoginDialog preLoginDialog = new PreLoginDialog(this.context, "Reply", false);
                preLoginDialog.show();
            }
            else {
                ((HomeNewFragment)this.actionListener).onChildItemAction(this.position, 208);
            }
        }
        else if (v.getId() == R.id.btn_like) {
            final Post post = this.post;
            if (this.userAccount.newUser) {
                final PreLoginDialog preLoginDialog2 = new PreLoginDialog(this.context, "Like", false);
                preLoginDialog2.show();
            }
            else if (post.getSelf() == 0) {
                ((HomeNewFragment)this.actionListener).onChildItemAction(this.position, 202);
            }
        }
        else if (v.getId() == R.id.btn_dislike) {
            final Post post2 = this.post;
            if (this.userAccount.newUser) {
                final PreLoginDialog preLoginDialog3 = new PreLoginDialog(this.context, "DisLike", false);
                preLoginDialog3.show();
            }
            else if (post2.getSelf() == 0) {
                ((HomeNewFragment)this.actionListener).onChildItemAction(this.position, 203);
            }
        }
        else if (v.getId() == R.id.btn_quote) {
            if (this.userAccount.newUser) {
                final PreLoginDialog preLoginDialog4 = new PreLoginDialog(this.context, "CirculateQuote", false);
                preLoginDialog4.show();
            }
            else {
                AnalyticsTracker.track("Stop Media", EventBus.getDefault());
                // Analytics is logged only for the HOME and ME sources; a null or any other source
                // logs nothing.
                if (this.source != null) {
                    if (this.source.equals("HOME")) {
                        Analytics.logEvent("Townhall_Circulate","Townhall");
                    }
                    else {
                        if (this.source.equals("ME")) {
                            Analytics.logEvent("Account_Circulate","Account");
                        }
                    }
                }
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context);
                bottomSheetDialog.setContentView(R.layout.view_quote_bottom);
                final Button button = (Button)bottomSheetDialog.findViewById(R.id.circulate);
                final TextView textView = (TextView)bottomSheetDialog.findViewById(R.id.textView);
                // The sheet's first button reads circulate when the user has not circulated yet,
                // and uncirculate otherwise.
                if (this.post.getCirculateSelf() == 0) {
                    button.setText(R.string.circulate);
                }
                else {
                    button.setText(R.string.uncirculate);
                }
                button.setOnClickListener(new com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener(this, 13, bottomSheetDialog));
                ((Button)bottomSheetDialog.findViewById(R.id.quote)).setOnClickListener((View.OnClickListener)new com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2(this, 22, bottomSheetDialog));
                bottomSheetDialog.show();
            }
        }
        else if (v.getId() == R.id.ic_share_home) {
            ((HomeNewFragment)this.actionListener).onChildItemAction(this.position, 221);
        }
    }
    
    /**
     * Declares no methods, which is why onClick casts the listener to HomeNewFragment to deliver
     * actions.
     */
    public interface PostActionListener
    {
    }
}
