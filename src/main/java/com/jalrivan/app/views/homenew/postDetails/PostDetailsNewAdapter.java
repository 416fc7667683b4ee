/*
 * Shows a thread of posts in a RecyclerView and turns taps on each row into callbacks. Every row
 * inflates the same cell layout. The bind fills two copies of the footer counters and icons, a
 * compact one and a big one, then rebuilds the dynamic view_container with a header, an optional
 * replying-to line, body text, and media or poll views chosen by the post type. The row whose id
 * equals currentPostId gets the big footer with time and date, while other rows get connector
 * lines worked out from parent links between neighbouring items. PostDetailsViewHolder sends taps
 * to the PostActionListener as integer codes; the caller then updates items through updateItem or
 * toggleFlag, and a payload bind refreshes only the like, dislike and quote widgets. The full bind
 * writes the shared fields holder, isSelfPost and selectedPosition, and addYoutubeView and
 * addMediaViews read them, so those helpers only work during a bind.
 */
package com.jalrivan.app.views.homenew.postDetails;

import app.util.CommonUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrivan.app.R;
import com.jalrivan.app.api.LinkPreview;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.utils.AppUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.views.dynamicViews.AudioCellHolder;
import com.jalrivan.app.views.dynamicViews.MultiImageCell;
import com.jalrivan.app.views.dynamicViews.PollOptionHolder;
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder;
import com.jalrivan.app.views.dynamicViews.PostImageHolder;
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder;
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell;
import com.jalrivan.app.views.dynamicViews.QuotedViewBuilder;
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.ui2.ViewInflater;

import listeners.AutoLinkClickListener;

import app.playback.dispatch.FontResources;
import androidx.core.content.res.ResourcesCompat;

import org.greenrobot.eventbus.EventBus;

import log.Logger;

import events.AnalyticsEvent;

import androidx.core.content.ContextCompat;

import poll.PollBuilder;

public final class PostDetailsNewAdapter extends RecyclerView.Adapter {
    /**
     * Reloaded from preferences on every full bind; the click handlers read its newUser flag, so
     * at least one full bind must run before any tap is handled.
     */
    public UserAccount currentUser;
    /**
     * Holder of the row being bound right now, set at the start of each full bind; addYoutubeView,
     * addMediaViews and the REQUOTE branch add their views through it, so it must be the holder
     * passed to the current bind.
     */
    public PostDetailsNewAdapter.PostDetailsViewHolder holder;
    /**
     * Boxed flag that the full bind unboxes directly, so it must not be null; when true the header
     * binder also gets openToAll, threadType, allowQuote and the round-table text.
     */
    public Boolean showHeader = Boolean.FALSE;
    public boolean openToAll;
    public boolean hideShare;
    public boolean allowQuote;
    /**
     * Index of the row whose id matched currentPostId, recorded when that row is bound; it stays 0
     * until then. onClick ignores taps on this row, and the connector logic treats
     * selectedPosition + 1 as the first reply below it.
     */
    public int selectedPosition;
    public boolean showActions;
    public boolean autoPlay;
    /**
     * True only while the row matching currentPostId is being bound; each child view builder
     * receives it, and so does the margin choice for the replying-to line.
     */
    public boolean isSelfPost;
    /**
     * Compared with each post's getId to pick the selected row, and with the post id of a row's
     * first parent to decide the connector margin.
     */
    public final String currentPostId;
    public final Context context;
    /**
     * Raw list whose elements are all cast to Post on read; the adapter itself only replaces
     * entries, through updateItem.
     */
    public final ArrayList items;
    public final PostDetailsNewAdapter.PostActionListener listener;
    public final String threadType;

    /**
     * Adds a YouTube cell when the complete URL contains "youtube" or "youtu", any character, then
     * "be" (the dot in the pattern is unescaped), unless the post type is IMAGE. The new view goes
     * into holder.view_container; cell_view is passed only as the parent for building it.
     */
    public final void addYoutubeView(Post post, LinearLayout cell_view) {
        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
            if (!"IMAGE".equals(post.getType())) {
                this.holder.view_container.addView((View) (new PostYoutubeCell()).createView(post, this.isSelfPost, cell_view, this.context));
            }

        }
    }

    /**
     * Maps the media type string to a kind number in two steps: first the string to a kind, then
     * the kind to a view builder. For example "PDF" becomes 2 and is built as a "doc" image cell.
     * Matching is case-sensitive, so "pdf" falls to -1 and adds nothing. A null media type throws
     * NullPointerException in the String switch.
     */
    public final void addMediaViews(Post post, ViewGroup cell_view) {
        String mediaType = post.getMediaType();
        int mediaKind;
        switch (mediaType) {
            case "APPLICATION":
                mediaKind = 0;
                break;
            case "DOC":
                mediaKind = 1;
                break;
            case "PDF":
                mediaKind = 2;
                break;
            case "PPT":
                mediaKind = 3;
                break;
            case "TXT":
                mediaKind = 4;
                break;
            case "XLS":
                mediaKind = 5;
                break;
            case "DOCX":
                mediaKind = 6;
                break;
            case "PPTX":
                mediaKind = 7;
                break;
            case "XLSX":
                mediaKind = 8;
                break;
            case "AUDIO":
                mediaKind = 9;
                break;
            case "IMAGE":
                mediaKind = 10;
                break;
            case "VIDEO":
                mediaKind = 11;
                break;
            case "docx_file":
                mediaKind = 12;
                break;
            default:
                mediaKind = -1;
                break;
        }

        // The audio, multi-image and document branches use this local copy of the adapter's
        // context; the single-image branch reads the field directly, which refers to the same
        // object.
        Context cellContext = this.context;
        switch(mediaKind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            // Every document-like kind, including the lower-case docx_file, shares one
            // PostImageHolder cell built in "doc" mode.
            case 12:
                this.holder.view_container.addView((View)(new PostImageHolder()).createView(post, this.isSelfPost, cell_view, cellContext, "doc", null, false));
                break;
            case 9:
                AudioCellHolder audioCellHolder = new AudioCellHolder();
                // The audio and multi-image builders need a LinearLayout, so this cast relies on
                // the caller passing view_container, which is a LinearLayout.
                this.holder.view_container.addView((View)audioCellHolder.createConstrainedAudioCell(post, this.isSelfPost, (LinearLayout) cell_view, cellContext));
                break;
            case 10:
                // Exactly one media item gets a single image cell; zero or several go to the
                // multi-image cell.
                if (post.getMedia().size() == 1) {
                    this.holder.view_container.addView((View)(new PostImageHolder()).createView(post, this.isSelfPost, cell_view, this.context, "image", null, false));
                } else {
                    this.holder.view_container.addView((View)(new MultiImageCell()).createPostView(post, this.isSelfPost, (LinearLayout) cell_view, cellContext));
                }
                break;
            case 11:
                // Whether the video starts on its own depends on the adapter-wide autoPlay flag
                // given to the constructor.
                this.holder.view_container.addView((View)(new SnippetVideoHolder()).createVideoCell(post, (LinearLayout) cell_view, this.autoPlay));
                break;
            default:
                break;
        }

    }

    // 215 toggles mute, 212 toggles block, 214 toggles conversation mute
    public final void toggleFlag(int position, int action) {
        // Each known action flips one flag on the post in place. An unknown action changes nothing
        // but still triggers the rebind below. getMuted is unboxed, so it must not be null for
        // action 215.
        switch (action) {
            case 215:
                if (((Post) this.items.get(position)).getMuted().intValue() == 1) {
                    ((Post) this.items.get(position)).setMuted(Integer.valueOf(0));
                } else {
                    ((Post) this.items.get(position)).setMuted(Integer.valueOf(1));
                }
                break;
            case 212:
                if (((Post) this.items.get(position)).isBlocked() == true) {
                    ((Post) this.items.get(position)).setBlocked(false);
                } else {
                    ((Post) this.items.get(position)).setBlocked(true);
                }
                break;
            case 214:
                if (((Post) this.items.get(position)).isMuteConversation() == true) {
                    ((Post) this.items.get(position)).setMuteConversation(false);
                } else {
                    ((Post) this.items.get(position)).setMuteConversation(true);
                }
                break;

        }
        // Notifies without a payload, so the row goes through the full bind and redraws everything
        // from the flipped flags.
        notifyItemChanged(position);


    }

    /**
     * Replaces the post and passes code as the payload. Only 202, 203 and 204 take the light
     * refresh path in the payload bind; any other code falls back to a full bind of the row.
     */
    public final void updateItem(int position, int code, Post post) {
        this.items.set(position, post);
        notifyItemChanged(position, code);
    }
    /**
     * Callbacks raised by the row click handlers and header, poll-option and share views.
     * Operation and action codes are plain integers chosen at each call site.
     */
    public interface PostActionListener {
        void onOperation(int operation);

        void onItemClick(Post post);

        void onItemChanged(int position, int code, Post post);

        void onAction(int position, int action);

        void onShare(int position);
    }

    /**
     * The defaults set first are overwritten right away by the parameters. showActions is a
     * Boolean unboxed into a boolean field, so passing null throws. isSelfPost and
     * selectedPosition keep their defaults until rows are bound.
     */
    public PostDetailsNewAdapter(Context context, PostDetailsNewAdapter.PostActionListener listener, String currentPostId, Boolean showHeader, boolean openToAll, String threadType, boolean hideShare, boolean allowQuote, Boolean showActions, boolean autoPlay) {
        this.openToAll = false;
        this.hideShare = false;
        this.allowQuote = false;
        this.selectedPosition = 0;
        this.showActions = false;
        this.autoPlay = false;
        this.isSelfPost = false;
        this.currentPostId = currentPostId;
        this.context = context;
        this.items = new ArrayList();
        this.listener = listener;
        this.showHeader = showHeader;
        this.openToAll = openToAll;
        this.threadType = threadType;
        this.hideShare = hideShare;
        this.allowQuote = allowQuote;
        this.showActions = showActions;
        this.autoPlay = autoPlay;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateView = CommonUtils.inflate(parent, R.layout.post_view_for_cell, parent, false);
        return new PostDetailsNewAdapter.PostDetailsViewHolder(inflateView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        PostDetailsViewHolder postDetailsViewHolder = (PostDetailsViewHolder) holder;
        // With no payload, the base implementation passes the call on to the two-argument full
        // bind.
        if (!payloads.isEmpty()) {
            // Only the first payload is checked, and it matches only if it is an Integer equal to
            // 202, 203 or 204, the codes the like, dislike and circulate taps send through
            // onAction; a Long of the same value would not match.
            if (payloads.get(0).equals(202) || (payloads.get(0).equals(203)) || (payloads.get(0).equals(204))) {
                Post post = (Post) items.get(position);
                if ((post.getLike().intValue()) > 0) {
                    postDetailsViewHolder.like_count.setVisibility(View.VISIBLE);
                    postDetailsViewHolder.like_countbig.setVisibility(View.VISIBLE);
                    postDetailsViewHolder.like_count.setText(post.getLike().toString());
                    postDetailsViewHolder.like_countbig.setText(post.getLike().toString());
                } else {
                    postDetailsViewHolder.like_count.setVisibility(View.GONE);
                    postDetailsViewHolder.like_countbig.setVisibility(View.GONE);
                }
                // Circulations, quotes and direct-message shares add up to one number, for example
                // 2 + 1 + 0 shows "3"; a total of 0 hides both counters.
                int i_totalQuote = post.getCirculateCount() + post.getPostQuote() + post.getDmShareCount();
                if (i_totalQuote > 0) {
                    postDetailsViewHolder.quote_count.setVisibility(View.VISIBLE);
                    postDetailsViewHolder.quote_countbig.setVisibility(View.VISIBLE);
                    postDetailsViewHolder.quote_count.setText(String.valueOf(i_totalQuote) + "");
                    postDetailsViewHolder.quote_countbig.setText(String.valueOf(i_totalQuote) + "");
                } else {
                    postDetailsViewHolder.quote_count.setVisibility(View.GONE);
                    postDetailsViewHolder.quote_countbig.setVisibility(View.GONE);

                }
                // Since && binds tighter than ||, the pink icon shows when the user has circulated
                // a post with a positive circulate count, or has quoted a post with a positive
                // quote count. The other two branches set the same default icon.
                if (post.getCirculateSelf() > 0 && post.getCirculateCount().intValue() > 0 || post.getPostQuoteSelf().intValue() > 0 && post.getPostQuote().intValue() > 0) {
                    postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_pink));
                    postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_pink));
                } else if (post.getCirculateSelf().intValue() == 0 && post.getCirculateCount().intValue() > 0) {
                    postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
                    postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
                } else {
                    postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
                    postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
                }
                // The author sees dislike numbers, and their like and dislike controls on both
                // footers are dimmed to 0.3 alpha and disabled. In this path the dislike text
                // changes only when the count is above 0, and its visibility is left as the last
                // full bind set it.
                if (AppUtils.isCurrentUser(post.getUsername())) {
                    if ((post.getDislike().intValue()) > 0) {
                        postDetailsViewHolder.dislike_count.setText(post.getDislike().toString());
                        postDetailsViewHolder.dislike_countbig.setText(post.getDislike().toString());
                    }
                    postDetailsViewHolder.btn_like.setAlpha(0.3f);
                    postDetailsViewHolder.btn_dislike.setAlpha(0.3f);
                    postDetailsViewHolder.btn_like.setEnabled(false);
                    postDetailsViewHolder.like_count.setEnabled(false);
                    postDetailsViewHolder.lner_like.setEnabled(false);
                    postDetailsViewHolder.btn_dislike.setEnabled(false);
                    postDetailsViewHolder.dislike_count.setEnabled(false);
                    postDetailsViewHolder.lner_dislike.setEnabled(false);
                    postDetailsViewHolder.btn_likebig.setAlpha(0.3f);
                    postDetailsViewHolder.btn_dislikebig.setAlpha(0.3f);
                    postDetailsViewHolder.btn_likebig.setEnabled(false);
                    postDetailsViewHolder.like_countbig.setEnabled(false);
                    postDetailsViewHolder.lner_likebig.setEnabled(false);
                    postDetailsViewHolder.btn_dislikebig.setEnabled(false);
                    postDetailsViewHolder.dislike_countbig.setEnabled(false);
                    postDetailsViewHolder.lner_dislikebig.setEnabled(false);
                } else {
                        postDetailsViewHolder.btn_like.setAlpha(1.0f);
                    postDetailsViewHolder.btn_dislike.setAlpha(1.0f);
                    postDetailsViewHolder.btn_dislike.setEnabled(true);
                    postDetailsViewHolder.dislike_count.setEnabled(true);
                    postDetailsViewHolder.lner_dislike.setEnabled(true);
                    postDetailsViewHolder.btn_like.setEnabled(true);
                    postDetailsViewHolder.like_count.setEnabled(true);
                    postDetailsViewHolder.lner_like.setEnabled(true);
                    postDetailsViewHolder.btn_likebig.setAlpha(1.0f);
                    postDetailsViewHolder.btn_dislikebig.setAlpha(1.0f);
                    postDetailsViewHolder.btn_dislikebig.setEnabled(true);
                    postDetailsViewHolder.dislike_countbig.setEnabled(true);
                    postDetailsViewHolder.lner_dislikebig.setEnabled(true);
                    postDetailsViewHolder.btn_likebig.setEnabled(true);
                    postDetailsViewHolder.like_countbig.setEnabled(true);
                    postDetailsViewHolder.lner_likebig.setEnabled(true);
                }
                // The filled dislike icon needs both the user's own dislike and a positive total;
                // a positive own value with a zero total still shows the default icon.
                if (post.getDislikeSelf().intValue() > 0 && post.getDislike().intValue() > 0) {
                    postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_disliked));
                    postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_disliked));
                } else if (post.getDislikeSelf().intValue() == 0 && post.getDislike().intValue() > 0) {
                    postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
                    postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
                } else {
                    postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
                    postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
                }
                if (post.getLikeSelf().intValue() > 0 && post.getLike().intValue() > 0) {
                    postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked));
                    postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked));
                } else if (post.getLikeSelf().intValue() == 0 && post.getLike().intValue() > 0) {
                    postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
                    postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
                } else {
                    postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
                    postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
                }
            } else {
                // Payloads with other codes get a full bind, as an empty payload does.
                super.onBindViewHolder(holder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final PostDetailsViewHolder postDetailsViewHolder = (PostDetailsViewHolder) holder;
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        // Must come before any call to addYoutubeView or addMediaViews, which add views through
        // this field instead of through a parameter.
        this.holder = postDetailsViewHolder;
        final LinearLayout view_container = postDetailsViewHolder.view_container;
        final Post post = (Post) items.get(pos);

        context.getResources().getDimension(R.dimen.list_body);
        // The reply divider and label end up hidden in every branch; the first row of a list of
        // two or more items also gets the semibold font on the label.
        if (items.size() >= 2) {
            if (pos == 0) {
                Typeface font = ResourcesCompat.getFont(context, R.font.worksans_semibold);
                postDetailsViewHolder.ft_replytxt.setTypeface(font);
                postDetailsViewHolder.ft_view.setVisibility(View.GONE);
                postDetailsViewHolder.ft_replytxt.setVisibility(View.GONE);
            } else {
                postDetailsViewHolder.ft_view.setVisibility(View.GONE);
                postDetailsViewHolder.ft_replytxt.setVisibility(View.GONE);
            }
        } else {
            postDetailsViewHolder.ft_view.setVisibility(View.GONE);
            postDetailsViewHolder.ft_replytxt.setVisibility(View.GONE);
        }
        // The selected post shows the time, date, separators and the big footer, and hides the
        // compact footer. Its index is remembered for the connector and click logic.
        if (post.getId().equals(currentPostId)) {
            isSelfPost = true;
            selectedPosition = pos;
            postDetailsViewHolder.ft_view1.setVisibility(View.VISIBLE);
            postDetailsViewHolder.relativeLayout.setVisibility(View.VISIBLE);
            postDetailsViewHolder.ft_view2.setVisibility(View.VISIBLE);
            postDetailsViewHolder.time.setVisibility(View.VISIBLE);
            postDetailsViewHolder.date.setVisibility(View.VISIBLE);

            postDetailsViewHolder.relativefooter.setVisibility(View.GONE);
            postDetailsViewHolder.relativefooterbig.setVisibility(View.VISIBLE);


        } else {

            isSelfPost = false;
            postDetailsViewHolder.time.setVisibility(View.GONE);
            postDetailsViewHolder.date.setVisibility(View.GONE);
            postDetailsViewHolder.ft_view1.setVisibility(View.GONE);
            postDetailsViewHolder.relativeLayout.setVisibility(View.GONE);
            postDetailsViewHolder.ft_view2.setVisibility(View.GONE);
            postDetailsViewHolder.relativefooter.setVisibility(View.VISIBLE);
            postDetailsViewHolder.relativefooterbig.setVisibility(View.GONE);
            // Non-selected rows indent the compact footer by 50dp, converted with the screen
            // density; at density 2.0 that is 100px. New MATCH_PARENT RelativeLayout params
            // replace any margins from the layout XML.
            int padding_in_dp = 50;

            int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics());

            ViewGroup.MarginLayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            p.setMargins(padding_in_px, 0, 0, 0);
            postDetailsViewHolder.relativefooter.setLayoutParams(p);
        }

        if (!isSelfPost) {
            // Draws the line down to the next row when the next post's first parent is this post.
            // The pos < size - 1 check keeps pos + 1 in range, but the next post must have at
            // least one parent or get(0) throws.
            if (pos < (items.size() - 1) && ((((Post) items.get(pos)).getPostId()).equals((((Post) ((((Post) items.get(pos+1)).getParent()).get(0))).getPostId())))) {
                postDetailsViewHolder.vertical_view2.setVisibility(View.VISIBLE);
                // A reply whose own parent is the selected post, and the first row in the list,
                // push the line down by 60dp so it starts below the avatar area. This adds to any
                // margin already set on this holder.
                if ((((Post) ((Post) items.get(pos)).getParent().get(0)).getPostId()).equals(currentPostId)) {

                    int padding_in_dp = 60;

                    int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics());

                        ((ViewGroup.MarginLayoutParams) postDetailsViewHolder.vertical_view2.getLayoutParams()).topMargin = padding_in_px;
                }
                if (pos == 0) {
                    int padding_in_dp = 60;

                    int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics());

                    ((ViewGroup.MarginLayoutParams) postDetailsViewHolder.vertical_view2.getLayoutParams()).topMargin = padding_in_px;

                }
                // A row that continues into the next one never shows the "show this thread" prompt
                // or the details divider.
                postDetailsViewHolder.filled_rectangle.setVisibility(View.GONE);
                postDetailsViewHolder.txt_showthisthread.setVisibility(View.GONE);
                postDetailsViewHolder.ft_view_details.setVisibility(View.GONE);
            } else {
                // Runs when this post's first parent is the row directly above. The first reply
                // right under the selected row hides the short connector. Later rows show it, and
                // posts flagged with isShowreplies also get the "show this thread" prompt and its
                // decorations.
                if (pos > 0 && (((Post) ((((Post) items.get(pos)).getParent()).get(0))).getPostId().equals((((Post) items.get(pos - 1)).getPostId())))) {

                    if (pos == selectedPosition + 1) {
                        postDetailsViewHolder.verticalViewSmall.setVisibility(View.GONE);
                    } else {
                        if (((Post) items.get(pos)).isShowreplies()) {
                            postDetailsViewHolder.txt_showthisthread.setVisibility(View.VISIBLE);
                            postDetailsViewHolder.vertical_view.setVisibility(View.VISIBLE);
                            postDetailsViewHolder.filled_rectangle.setVisibility(View.VISIBLE);
                            postDetailsViewHolder.ft_view_details.setVisibility(View.VISIBLE);
                            postDetailsViewHolder.verticalViewSmall.setVisibility(View.VISIBLE);
                        }
                        else{
                            postDetailsViewHolder.verticalViewSmall.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // The previous row is not this post's parent, or this is the first row, so
                    // there is nothing above to connect to.
                    postDetailsViewHolder.verticalViewSmall.setVisibility(View.GONE);
                }
                // Posts marked as coming before the selected one always draw the downward line,
                // and the first such row gets the same 60dp top margin.
                if (((Post) items.get(pos)).isBeforeSelectedPost()) {
                    if (pos == 0) {
                        int padding_in_dp = 60;

                        int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, context.getResources().getDisplayMetrics());

                        ((ViewGroup.MarginLayoutParams) postDetailsViewHolder.vertical_view2.getLayoutParams()).topMargin = padding_in_px;

                    }
                    postDetailsViewHolder.vertical_view2.setVisibility(View.VISIBLE);
                    postDetailsViewHolder.ft_view_details.setVisibility(View.GONE);
                }
            }
        } else if (pos != 0) {
            postDetailsViewHolder.verticalViewSmall.setVisibility(View.VISIBLE);
        }

        // The listener gets the post and its position at bind time, not the adapter position when
        // tapped.
        postDetailsViewHolder.txt_showthisthread.setOnClickListener(new PostClickListener(this, post, pos));

        // Both footers show the reply count only when it is positive; getComment is unboxed and
        // must not be null.
        if (post.getComment() > 0) {
            postDetailsViewHolder.reply_count.setVisibility(View.VISIBLE);
            postDetailsViewHolder.reply_countbig.setVisibility(View.VISIBLE);
            postDetailsViewHolder.reply_count.setText(post.getComment().toString());
            postDetailsViewHolder.reply_countbig.setText(post.getComment().toString());
        } else {
            postDetailsViewHolder.reply_count.setVisibility(View.GONE);
            postDetailsViewHolder.reply_countbig.setVisibility(View.GONE);
        }

        if (post.getLike() > 0) {
            postDetailsViewHolder.like_count.setVisibility(View.VISIBLE);
            postDetailsViewHolder.like_countbig.setVisibility(View.VISIBLE);
            postDetailsViewHolder.like_countbig.setText(post.getLike().toString());
            postDetailsViewHolder.like_count.setText(post.getLike().toString());

        } else {
            postDetailsViewHolder.like_countbig.setVisibility(View.GONE);
            postDetailsViewHolder.like_count.setVisibility(View.GONE);

        }
        // Only the author of the post sees dislike counts; for everyone else both dislike counters
        // are hidden even when the count is positive.
        if (AppUtils.isCurrentUser(post.getUsername())) {
            if (post.getDislike() > 0) {
                postDetailsViewHolder.dislike_count.setVisibility(View.VISIBLE);
                postDetailsViewHolder.dislike_countbig.setVisibility(View.VISIBLE);
                postDetailsViewHolder.dislike_count.setText(post.getDislike().toString());
                postDetailsViewHolder.dislike_countbig.setText(post.getDislike().toString());

            } else {
                postDetailsViewHolder.dislike_count.setVisibility(View.GONE);
                postDetailsViewHolder.dislike_countbig.setVisibility(View.GONE);

            }

        } else {
            postDetailsViewHolder.dislike_count.setVisibility(View.GONE);
            postDetailsViewHolder.dislike_countbig.setVisibility(View.GONE);

        }
        int i_totalQuote = post.getCirculateCount() + post.getPostQuote() + post.getDmShareCount();
        // Stays empty unless the post has round-table data; it reaches the header only in the
        // showHeader branch.
        String openToAllText = "";

        if (i_totalQuote > 0) {
            postDetailsViewHolder.quote_count.setVisibility(View.VISIBLE);
            postDetailsViewHolder.quote_countbig.setVisibility(View.VISIBLE);
            postDetailsViewHolder.quote_count.setText(String.valueOf(i_totalQuote) + "");
            postDetailsViewHolder.quote_countbig.setText(String.valueOf(i_totalQuote) + "");
        } else {
            postDetailsViewHolder.quote_count.setVisibility(View.GONE);
            postDetailsViewHolder.quote_countbig.setVisibility(View.GONE);

        }

        // Labels and bold counts in the big footer's interaction row; the typeface loaded here is
        // reused for the dislike and heart counts below.
        postDetailsViewHolder.interaction.setText(context.getResources().getString(R.string.interactions));
        Typeface font = ResourcesCompat.getFont(context, R.font.worksans_bold);
        postDetailsViewHolder.interactioncount.setTypeface(font);
        postDetailsViewHolder.interactioncount.setText(String.valueOf(post.getComputedInteraction()));
        // Non-authors have the dislike label and count hidden; nothing in this method makes them
        // visible again, and given the per-position view types the same row is never shown for
        // another post.
        if (AppUtils.isCurrentUser(post.getUsername())) {
            postDetailsViewHolder.dislike.setText(context.getResources().getString(R.string.dislikes));
            postDetailsViewHolder.dislikecountnew.setTypeface(font);
            postDetailsViewHolder.dislikecountnew.setText(String.valueOf(post.getDislike()));
        } else {
            postDetailsViewHolder.dislike.setVisibility(View.GONE);
            postDetailsViewHolder.dislikecountnew.setVisibility(View.GONE);
        }
        postDetailsViewHolder.heart.setText(context.getResources().getString(R.string.hearts));
        postDetailsViewHolder.heartcount.setTypeface(font);
        postDetailsViewHolder.heartcount.setText(String.valueOf(post.getLike()));


        // The "you replied" icon needs both a positive own comment value and a positive total;
        // every other case shows the default reply icon.
        if ((post.getCommentSelf()) > 0 && (post.getComment()) > 0) {
            postDetailsViewHolder.btn_reply.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_you_replied_new));
            postDetailsViewHolder.btn_replybig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_you_replied_new));
        } else if ((post.getCommentSelf()) == 0 && (post.getComment()) > 0) {
            postDetailsViewHolder.btn_reply.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reply_new_default));
            postDetailsViewHolder.btn_replybig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reply_new_default));
        } else {
            postDetailsViewHolder.btn_reply.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reply_new_default));
            postDetailsViewHolder.btn_replybig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reply_new_default));
        }

        // Same circulate and quote icon rule as in the payload bind, so both paths draw the same
        // state for the same post.
        if ((post.getCirculateSelf()) > 0 && (post.getCirculateCount()) > 0 || post.getPostQuoteSelf().intValue() > 0 && post.getPostQuote().intValue()>0) {
            postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_pink));
            postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_pink));
        } else if ((post.getCirculateSelf()) == 0 && (post.getCirculateCount()) > 0) {
            postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
            postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
        } else {
            postDetailsViewHolder.btn_quote.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
            postDetailsViewHolder.btn_quotebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circulate_white_default));
        }
        // Authors cannot like or dislike their own post: both footers dim and disable the buttons,
        // counts and their containers. The click handlers also return early for such posts through
        // getSelf.
        if (AppUtils.isCurrentUser(post.getUsername())) {

            postDetailsViewHolder.btn_like.setAlpha(0.3f);
            postDetailsViewHolder.btn_dislike.setAlpha(0.3f);
            postDetailsViewHolder.btn_like.setEnabled(false);
            postDetailsViewHolder.like_count.setEnabled(false);
            postDetailsViewHolder.lner_like.setEnabled(false);
            postDetailsViewHolder.btn_dislike.setEnabled(false);
            postDetailsViewHolder.dislike_count.setEnabled(false);
            postDetailsViewHolder.lner_dislike.setEnabled(false);
            postDetailsViewHolder.btn_likebig.setAlpha(0.3f);
            postDetailsViewHolder.btn_dislikebig.setAlpha(0.3f);
            postDetailsViewHolder.btn_likebig.setEnabled(false);
            postDetailsViewHolder.like_countbig.setEnabled(false);
            postDetailsViewHolder.lner_likebig.setEnabled(false);
            postDetailsViewHolder.btn_dislikebig.setEnabled(false);
            postDetailsViewHolder.dislike_countbig.setEnabled(false);
            postDetailsViewHolder.lner_dislikebig.setEnabled(false);
        } else {
            postDetailsViewHolder.btn_like.setAlpha(1.0f);
            postDetailsViewHolder.btn_dislike.setAlpha(1.0f);
            postDetailsViewHolder.btn_dislike.setEnabled(true);
            postDetailsViewHolder.dislike_count.setEnabled(true);
            postDetailsViewHolder.lner_dislike.setEnabled(true);
            postDetailsViewHolder.btn_like.setEnabled(true);
            postDetailsViewHolder.like_count.setEnabled(true);
            postDetailsViewHolder.lner_like.setEnabled(true);
            postDetailsViewHolder.btn_likebig.setAlpha(1.0f);
            postDetailsViewHolder.btn_dislikebig.setAlpha(1.0f);
            postDetailsViewHolder.btn_dislikebig.setEnabled(true);
            postDetailsViewHolder.dislike_countbig.setEnabled(true);
            postDetailsViewHolder.lner_dislikebig.setEnabled(true);
            postDetailsViewHolder.btn_likebig.setEnabled(true);
            postDetailsViewHolder.like_countbig.setEnabled(true);
            postDetailsViewHolder.lner_likebig.setEnabled(true);
        }
        if (post.getDislikeSelf() > 0 && post.getDislike() > 0) {
            postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_disliked));
            postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_disliked));
        } else if (post.getDislikeSelf() == 0 && post.getDislike() > 0) {
            postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
            postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
        } else {
            postDetailsViewHolder.btn_dislike.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
            postDetailsViewHolder.btn_dislikebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dislike_new_default));
        }
        if (post.getLikeSelf() > 0 && post.getLike() > 0) {
            postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked));
            postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked));
        } else if (post.getLikeSelf() == 0 && post.getLike() > 0) {
            postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
            postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
        } else {
            postDetailsViewHolder.btn_like.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
            postDetailsViewHolder.btn_likebig.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_new_default));
        }

        // Clearing first matters because every branch below appends; without it, rebinding the
        // same holder would stack duplicate headers and bodies.
        postDetailsViewHolder.view_container.removeAllViews();
        // Deleted posts hide the footer and show one text cell. The Post in items has its text
        // overwritten, so anything that reads that post later sees the deleted-notice text.
        if (post.getIsdeleted().intValue() == 1) {
            postDetailsViewHolder.parentViewFooter.setVisibility(View.GONE);
            post.setText(holder.itemView.getContext().getString(R.string.this_post_was_deleted));
            postDetailsViewHolder.view_container.addView((new PostTextViewHolder().bindPostView(post, "text", true, view_container, context, null ,true) ));
        } else {
            if(post.getRoundTableData()!=null)
            openToAllText = post.getRoundTableData().getOpenToAll();
            postDetailsViewHolder.parentViewFooter.setVisibility(View.VISIBLE);
                // Unboxes showHeader; the two branches differ only in which settings the header
                // binder receives, round-table detection or the caller's thread options.
                if (showHeader) {
                    PostHeaderBinder headerBinder = new PostHeaderBinder();
                    headerBinder.context = context;
                    headerBinder.showHeader = true;
                    headerBinder.listener = listener;
                    headerBinder.position = pos;
                    headerBinder.post = post;
                    headerBinder.isQuotedView = false;
                    headerBinder.openToAll = this.openToAll;
                    headerBinder.threadType = threadType;
                    headerBinder.allowQuote = allowQuote;
                    headerBinder.openToAllText = openToAllText;
                    View headerView = LayoutInflater.from(view_container.getContext()).inflate(R.layout.cell_header, view_container, false);
                    headerBinder.bindHeader(headerView);
                    postDetailsViewHolder.view_container.addView(headerView);
                } else {
                    // Counts as round table when the post or its parent has that type, or the post
                    // is a round-table poll; getType and getParentType must not be null here.
                    boolean roundTable = post.getType().equals("ROUNDTABLE") || post.getParentType().equals("ROUNDTABLE") || post.getType().equals("POLL_ROUNDTABLE");

                    PostHeaderBinder headerBinder = new PostHeaderBinder();
                    headerBinder.context = context;
                    headerBinder.listener = listener;
                    headerBinder.position = pos;
                    headerBinder.post = post;
                    headerBinder.isQuotedView = false;
                    headerBinder.isRoundTable = roundTable;
                    View headerView = LayoutInflater.from(view_container.getContext()).inflate(R.layout.cell_header, view_container, false);
                    headerBinder.bindHeader(headerView);
                    postDetailsViewHolder.view_container.addView(headerView);

                }

                // Adds a "Replying to" line only for COMMENT posts whose post type is not THREAD
                // and whose parent thread id is present but empty; the post must then have at
                // least one parent.
                if (post.getParentThreadId() != null && post.getParentThreadId().isEmpty() && !post.getPostType().equalsIgnoreCase("THREAD") && post.getType().equals("COMMENT")) {
                    // "Replying to" line above a comment
                    PostTextViewHolder replyingHolder = new PostTextViewHolder();
                    // Built to start with "replying", so the contains check below holds whenever
                    // this block runs.
                    String replyingText = "replying" + ((Post) post.getParent().get(0)).getUsername();
                    boolean selfPost = this.isSelfPost;
                    replyingHolder.post = post;
                    replyingHolder.context = context;
                    View replyingView = ViewInflater.inflate(view_container, R.layout.post_text, view_container, false);
                    replyingHolder.postText = (AutoLinkTextView) replyingView.findViewById(R.id.post_text);
                    replyingHolder.normalPostText = (TextView) replyingView.findViewById(R.id.normalpost_text);
                    replyingHolder.textCell = (RelativeLayout) replyingView.findViewById(R.id.relativeposttextcell);
                    replyingHolder.normalPostText.setVisibility(View.GONE);
                    // The line is smaller (12sp) and grey, and only mentions and custom patterns
                    // become links.
                    AutoLinkTextView replyingTextView = replyingHolder.postText;
                    replyingTextView.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
                    replyingTextView.setTextSize(12.0F);
                    replyingHolder.postText.setMentionModeColor(ContextCompat.getColor(context, R.color.color_link));
                    replyingHolder.postText.setTextColor(ContextCompat.getColor(context, R.color.klgrey));
                    if (replyingText.contains("replying")) {
                        // Shows the localized "you" string when the parent author is the signed-in
                        // user, otherwise an @mention of that author; the saved user must be
                        // present or getUsername throws.
                        UserAccount user = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
                        String mention = "@" + ((Post) post.getParent().get(0)).getUsername();
                        String shownName = ((Post) post.getParent().get(0)).getUsername().equals(user.getUsername())
                                ? context.getString(R.string.you) : mention;
                        replyingHolder.postText.setAutoLinkText(context.getString(R.string.replying_to) + " " + shownName);
                        replyingHolder.postText.setAutoLinkOnClickListener(new AutoLinkClickListener(replyingHolder, 18));
                    }
                    // On the selected post the line gets 16dp side margins.
                    if (selfPost) {
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, context.getResources().getDisplayMetrics());
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(margin, 0, margin, 0);
                        replyingHolder.textCell.setLayoutParams(params);
                    }
                    postDetailsViewHolder.view_container.addView(replyingView);
                }
                // Raw creation text as a fallback; it is kept if createdDateTime is null or fails
                // to parse.
                postDetailsViewHolder.time.setText(post.getCreatedAt());
                if (hideShare) {
                    postDetailsViewHolder.ic_share_home.setVisibility(View.GONE);
                } else {
                    postDetailsViewHolder.ic_share_home.setVisibility(View.VISIBLE);
                }
                if  (post.getCreatedDateTime() != null) {

                    try {


                        String datetime = post.getCreatedDateTime();
                        // Parses an ISO-style timestamp with milliseconds and a literal Z as UTC,
                        // then formats it in the device's default zone, so 14:05 UTC on a UTC+1
                        // device shows as "03:05 PM". The same string is parsed again below for
                        // the date, which is shown after a " · " separator.
                        SimpleDateFormat initial_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        initial_format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = initial_format.parse(datetime);
                        String finaldatetime = new SimpleDateFormat("hh:mm aa").format(date);

                        postDetailsViewHolder.time.setText(finaldatetime);
                        String datetimedate = post.getCreatedDateTime();
                        SimpleDateFormat initial_format_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        initial_format_date.setTimeZone(TimeZone.getTimeZone("UTC"));
                        date = initial_format_date.parse(datetimedate);
                        String finaldatetimedate = new SimpleDateFormat("dd MMM, yyyy").format(date);
                        postDetailsViewHolder.date.setText(" " + "·" + " " + finaldatetimedate);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Chooses the body layout by post type; a type not listed gets only the header and
                // optional replying line. A null type throws in the String switch.
                switch (post.getType()) {
                    case "POST":
                    case "EXPERT_BKK_POST":
                    case "BKK_POST":
                    case "ROUNDTABLE":
                    case "SNIPPET":
                    case "K3_POST":
                    case "RSS":
                        // Regular posts show text, then an optional YouTube cell, then media; the
                        // order of these calls sets the order of views in the container.
                        postDetailsViewHolder.view_container.addView((new PostTextViewHolder()).bindPostView(post, "text", this.isSelfPost, view_container, this.context, null,true));
                        addYoutubeView(post, view_container);

                        addMediaViews(post, view_container);
                        break;
                    case "TEXT":
                        // TEXT posts get no media views, even if media is present.
                        postDetailsViewHolder.view_container.addView((new PostTextViewHolder()).bindPostView(post, "text", this.isSelfPost, view_container, this.context, null,true));
                        addYoutubeView(post, view_container);
                        break;
                    case "REQUOTE":
                        // Requotes put their own media above their text. The YouTube cell and link
                        // preview are built from the first parent post, then the quoted view is
                        // appended last; a requote must have at least one parent.
                        this.addMediaViews(post, view_container);
                        postDetailsViewHolder.view_container.addView((new PostTextViewHolder()).bindPostView(post, "text", this.isSelfPost, view_container, this.context, null,true));
                        if (post.getCompleteUrl() != null && post.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
                            if (!"IMAGE".equals(post.getType())) {
                                this.holder.view_container.addView((View) (new PostYoutubeCell()).createView((Post) post.getParent().get(0), this.isSelfPost, view_container, this.context));
                            }

                        }

                        List<LinkPreview> urldata = post.getUrlData();
                        // The link preview image and URL text appear only when the post has
                        // exactly one link-preview entry.
                        if (urldata != null && urldata.size() == 1) {
                            this.holder.view_container.addView((View) (new PostImageHolder()).createView((Post) post.getParent().get(0), this.isSelfPost, view_container, this.context, "url", null, false));
                            this.holder.view_container.addView((new PostTextViewHolder()).createPostView((Post) post.getParent().get(0), "url", this.isSelfPost, view_container, this.context, null));
                        }
                        View quotedView = new QuotedViewBuilder().buildView(post, this.isSelfPost, view_container, this.context, null, null, pos, this.showHeader.booleanValue(), "", null, this.showActions);
                        this.holder.view_container.addView(quotedView);

                        break;
                    case "COMMENT":
                        postDetailsViewHolder.view_container.addView((new PostTextViewHolder()).bindPostView(post, "text", this.isSelfPost, view_container, this.context, null,true));
                        addMediaViews(post, view_container);
                        break;
                    case "POLL":
                    case "POLL_ROUNDTABLE":
                        // Poll text is always built as if not selected, whichever row this is.
                        postDetailsViewHolder.view_container.addView((new PostTextViewHolder()).bindPostView(post, "text", false, view_container, this.context, null, true));

                        // Adds one option cell per option, each knowing its option index and the
                        // row position so votes can reach the listener, followed by the poll
                        // summary view; without polling data only the text shows.
                        if (post.getPollingData() != null) {
                            for (int i2 = 0; i2 < post.getPollingData().getOptions().size(); i2++) {
                                PollOptionHolder optionHolder = new PollOptionHolder();
                                optionHolder.context = context;
                                optionHolder.post = post;
                                optionHolder.optionPosition = i2;
                                optionHolder.pollPosition = pos;
                                optionHolder.postDetailsListener = listener;
                                View optionView = LayoutInflater.from(view_container.getContext()).inflate(R.layout.option_cell, view_container, false);
                                optionHolder.bindView(optionView);
                                postDetailsViewHolder.view_container.addView(optionView);
                            }
                            PollBuilder pollBuilder = new PollBuilder(9);
                            postDetailsViewHolder.view_container.addView(pollBuilder.build(post, view_container, this.context));
                        }
                        break;


                    default:
                }
            }

    }

    /**
     * Returns the Post at that index; an index out of range throws like the list does.
     */
    public final Post getItem(int pos) {
        return (Post) items.get(pos);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView keeps a separate pool per row and
        // never rebinds one row's holder for a different position.
        return position;
    }

    /**
     * Binds the shared cell views with ButterKnife and turns taps into listener calls. Each
     * handler re-reads the adapter position and skips rows that are deleted or no longer in the
     * adapter.
     */
    public class PostDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @OnClick
        @Optional
        public void circulateClick() {


            // Accounts flagged as new get the pre-login dialog instead of the menu; this check
            // runs before the position check.
            if (currentUser.newUser) {
                new PreLoginDialog(context, "CirculateQuote", false).show();
                return;
            }

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Opens a sheet only for posts not deleted, after posting a "Stop Media" event on the
            // default bus. The first button is labelled circulate or uncirculate from the post's
            // own circulate state.
            if (((Post) items.get(getAdapterPosition())).getIsdeleted() == 0) {
                EventBus.getDefault().post(new AnalyticsEvent("Stop Media"));
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView(R.layout.view_quote_bottom);
                Button circulateButton = (Button)bottomSheetDialog.findViewById(R.id.circulate);
                TextView textView = (TextView)bottomSheetDialog.findViewById(R.id.textView);
                if (((Post) items.get(this.getAdapterPosition())).getCirculateSelf() == 0) {
                    circulateButton.setText(R.string.circulate);
                } else {
                    circulateButton.setText(R.string.uncirculate);
                }

                circulateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each button reads the adapter position when it is tapped, not when the
                        // sheet opened, then closes the sheet.
                        listener.onAction(PostDetailsViewHolder.this.getAdapterPosition(), 204);
                        bottomSheetDialog.dismiss();
                    }
                });
                ((Button)bottomSheetDialog.findViewById(R.id.quote)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAction(PostDetailsViewHolder.this.getAdapterPosition(), 205);
                        bottomSheetDialog.dismiss();
                    }
                });
                ((Button)bottomSheetDialog.findViewById(R.id.yapp)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the same code that the share handler uses when share is not
                        // hidden.
                        listener.onAction(PostDetailsViewHolder.this.getAdapterPosition(), 221);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.show();
            }

        }
        @BindView(R.id.btn_dislike)
        ImageButton btn_dislike;
        @BindView(R.id.btn_dislikebig)
        ImageButton btn_dislikebig;
        @BindView(R.id.btn_like)
        ImageButton btn_like;
        @BindView(R.id.btn_likebig)
        ImageButton btn_likebig;
        @BindView(R.id.btn_quote)
        ImageButton btn_quote;
        @BindView(R.id.btn_quotebig)
        ImageButton btn_quotebig;
        @BindView(R.id.btn_reply)
        ImageButton btn_reply;
        @BindView(R.id.btn_replybig)
        ImageButton btn_replybig;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.dislike)
        TextView dislike;
        @BindView(R.id.dislike_count)
        TextView dislike_count;
        @BindView(R.id.dislike_countbig)
        TextView dislike_countbig;
        @BindView(R.id.dislikecountnew)
        TextView dislikecountnew;
        @BindView(R.id.filled_rectangle)
        ImageView filled_rectangle;
        @BindView(R.id.ft_replytxt)
        TextView ft_replytxt;
        @BindView(R.id.ft_view)
        View ft_view;
        @BindView(R.id.ft_view1)
        View ft_view1;
        @BindView(R.id.ft_view2)
        View ft_view2;
        @BindView(R.id.ft_view_details)
        View ft_view_details;
        @BindView(R.id.heart)
        TextView heart;
        @BindView(R.id.heartcount)
        TextView heartcount;
        @BindView(R.id.ic_share_home)
        ImageView ic_share_home;
        @BindView(R.id.ic_share_homebig)
        ImageView ic_share_homebig;
        @BindView(R.id.interaction)
        TextView interaction;
        @BindView(R.id.interactioncount)
        TextView interactioncount;
        @BindView(R.id.labelrepliedtouser)
        AutoLinkTextView labelrepliedtouser;
        @BindView(R.id.labelreplyxt)
        TextView labelreplyxt;
        @BindView(R.id.like_count)
        TextView like_count;
        @BindView(R.id.like_countbig)
        TextView like_countbig;
        @BindView(R.id.lner_dislike)
        LinearLayout lner_dislike;
        @BindView(R.id.lner_dislikebig)
        LinearLayout lner_dislikebig;
        @BindView(R.id.lner_like)
        LinearLayout lner_like;
        @BindView(R.id.lner_likebig)
        LinearLayout lner_likebig;
        @BindView(R.id.parentViewFooter)
        RelativeLayout parentViewFooter;
        @BindView(R.id.quote_count)
        TextView quote_count;
        @BindView(R.id.quote_countbig)
        TextView quote_countbig;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.relativefooter)
        RelativeLayout relativefooter;
        @BindView(R.id.relativefooterbig)
        RelativeLayout relativefooterbig;
        @BindView(R.id.reply_count)
        TextView reply_count;
        @BindView(R.id.reply_countbig)
        TextView reply_countbig;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.txt_showthisthread)
        TextView txt_showthisthread;
        @BindView(R.id.verticalViewSmall)
        View verticalViewSmall;
        @BindView(R.id.vertical_view)
        View vertical_view;
        @BindView(R.id.vertical_view2)
        View vertical_view2;
        @BindView(R.id.view_container)
        LinearLayout view_container;
        @BindView(R.id.views)
        TextView views;
        /**
         * Same view as itemView, kept under its own name.
         */
        public final View rootView;

        public PostDetailsViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Must run before any bound field is used; the whole row then handles taps through
            // onClick.
            ButterKnife.bind(this, this.itemView);
            itemView.setOnClickListener(this);
        }

        @OnClick
        @Optional
        public void onClickDisLikeOperation() {
            // Passes only the operation code, no position, so the listener has to find the target
            // post by itself. Nothing happens for deleted posts or posts with no dislikes.
            Logger.info("onClickRepost : ");

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (((Post) items.get(getAdapterPosition())).getIsdeleted().intValue() == 0 && ((Post) items.get(getAdapterPosition())).getDislike().intValue() > 0) {
                getAdapterPosition();

                listener.onOperation(203);

            }
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Post clickedPost = (Post)items.get(this.getAdapterPosition());
            if (clickedPost.getIsdeleted() == 0) {
                // Tapping the selected post does nothing; any other post that is not deleted is
                // handed to onItemClick.
                if (this.getAdapterPosition() == selectedPosition) {
                    return;
                }

                this.getAdapterPosition();
                Post selectedPost = (Post)items.get(this.getAdapterPosition());
                listener.onItemClick(selectedPost);
            }
        }

        @OnClick
        @Optional
        public void onClickDislike() {
            if (currentUser.newUser) {
                new PreLoginDialog(context, "DisLike", false).show();
                return;
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Post clickedPost = (Post)items.get(this.getAdapterPosition());
            if (clickedPost.getIsdeleted() == 0) {
                // A non-zero getSelf marks a post the user may not dislike, matching the disabled
                // buttons the bind shows to authors.
                if (clickedPost.getSelf() != 0) {
                    return;
                }

                int adapterPosition = this.getAdapterPosition();
                listener.onAction(adapterPosition, 203);
            }
        }

        @OnClick
        @Optional
        public void onClickInteractionOperation() {
            Logger.info("onClickRepost :operation ");

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The count check comes before the new-user check here, so new users tapping a post
            // with no interactions get no dialog.
            if (((Post) items.get(getAdapterPosition())).getIsdeleted().intValue() == 0 && ((Post) items.get(getAdapterPosition())).getComputedInteraction().intValue() > 0) {
                if (currentUser.newUser) {
                    new PreLoginDialog(context, "ViewInteractiononPost", false).show();
                    return;
                }
                getAdapterPosition();


                listener.onOperation(401);

            }

        }

        @OnClick
        @Optional
        public void onClickLike() {
            if (currentUser.newUser) {
                new PreLoginDialog(context, "Like", false).show();
                return;
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Post clickedPost = (Post)items.get(this.getAdapterPosition());
            if (clickedPost.getIsdeleted() == 0) {
                // Same getSelf rule as dislike; like taps send code 202 with the row position.
                if (clickedPost.getSelf() != 0) {
                    return;
                }

                int adapterPosition = this.getAdapterPosition();
                listener.onAction(adapterPosition, 202);
            }
        }

        @OnClick
        @Optional
        public void onClickLikeOperation() {
            Logger.info("onClickRepost :operation ");

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Opens the list of likes only when there is at least one; as with the interaction
            // handler, the new-user dialog comes after the count check.
            if (((Post) items.get(getAdapterPosition())).getIsdeleted().intValue() == 0 && ((Post) items.get(getAdapterPosition())).getLike().intValue() > 0) {
                if (currentUser.newUser) {
                    new PreLoginDialog(context, "ViewLikesonPost", false).show();
                    return;
                }
                getAdapterPosition();


                listener.onOperation(202);

            }

        }

        @OnClick
        @Optional
        public void onClickReply() {


            if (currentUser.newUser) {
                new PreLoginDialog(context, "Reply", false).show();
                return;
            }

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Replies go through onAction with the position, but only for posts that are not
            // deleted.
            if (((Post) items.get(getAdapterPosition())).getIsdeleted().intValue() == 0) {
                int adapterPosition = this.getAdapterPosition();
                listener.onAction(adapterPosition, 208);
            }
        }

        @OnClick
        @Optional
        public void onClickshare() {
            // When hideShare is set, the bind hides the compact share icon and taps reach onShare;
            // otherwise the tap sends the same onAction code as the sheet's third button.
            if (hideShare) {
                listener.onShare(this.getAdapterPosition());
            } else {
                listener.onAction(getAdapterPosition(), 221);
            }

        }
    }


}
