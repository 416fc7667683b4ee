/*
 * Looks up each child view of a feed row by resource id, casts it to the expected widget type and
 * stores it on the holder. Thirteen of those views also get a click listener that calls back into
 * the holder. For reply, quote, like and dislike, the count label, the surrounding layout and the
 * button all lead to one holder method, so a tap anywhere in that group acts the same. The
 * clickable views are also kept in final fields here, so that unbind can later detach their
 * listeners.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

import butterknife.internal.Utils;

public class HomeFeedsAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  public final View replyCountView;

  public final View quoteCountView;

  public final View quoteLayoutView;

  public final View replyLayoutView;

  public final View dislikeLayoutView;

  public final View likeLayoutView;

  public final View dislikeCountView;

  public final View likeCountView;

  public final View replyButtonView;

  public final View quoteButtonView;

  public final View dislikeButtonView;

  public final View likeButtonView;

  public final View shareView;

  public HomeFeedsAdapter$CustomViewHolder_ViewBinding(HomeFeedsAdapter.CustomViewHolder target, View source) {
    // Each lookup goes through Utils.findRequiredView, which throws if source has no view with
    // that id, and Utils.castView, which throws if the view is not of the given class. The quoted
    // field text only labels that error. A layout missing any of these ids therefore fails the
    // whole binding here, in the constructor.
    target.view_container = Utils
        .castView(Utils.findRequiredView(source, R.id.view_container, "field 'view_container'"),
        R.id.view_container, "field 'view_container'", LinearLayout.class);
    // The view stored in view_container_parent is the one under the view_container_child id; the
    // id, not the field name, decides which view is bound.
    target.view_container_parent = Utils
        .castView(Utils.findRequiredView(source, R.id.view_container_child, "field 'view_container_parent'"),
        R.id.view_container_child, "field 'view_container_parent'", LinearLayout.class);
    target.footer = Utils.castView(Utils.findRequiredView(source, R.id.footer, "field 'footer'"),
        R.id.footer, "field 'footer'", RelativeLayout.class);
    // One local variable is reused for each clickable widget. It is found once, cast into the
    // holder field, kept in a field of this binding for unbind, and then given its listener.
    View view = Utils.findRequiredView(source, R.id.lbl_reply_count, "field 'reply_count'");
    target.reply_count = Utils.castView(view, R.id.lbl_reply_count, "field 'reply_count'", TextView.class);
    replyCountView = view;
    // The reply count, reply layout and reply button listeners all call onClickReply and pass it
    // the clicked view, so the holder can tell which of the three was tapped.
    view.setOnClickListener(new ReplyCountListener(target));
    view = Utils.findRequiredView(source, R.id.lbl_quote_count, "field 'quote_count'");
    target.quote_count = Utils.castView(view, R.id.lbl_quote_count, "field 'quote_count'", TextView.class);
    quoteCountView = view;
    // The quote count, quote layout and quote button listeners all end in circulateClick, which
    // takes no view argument.
    view.setOnClickListener(new QuoteCountListener(target));
    view = Utils.findRequiredView(source, R.id.lner_quote, "field 'lner_quote'");
    target.lner_quote = Utils.castView(view, R.id.lner_quote, "field 'lner_quote'", LinearLayout.class);
    quoteLayoutView = view;
    view.setOnClickListener(new QuoteLayoutListener(target));
    view = Utils.findRequiredView(source, R.id.lner_reply, "field 'lner_reply'");
    target.lner_reply = Utils.castView(view, R.id.lner_reply, "field 'lner_reply'", LinearLayout.class);
    replyLayoutView = view;
    view.setOnClickListener(new ReplyLayoutListener(target));
    view = Utils.findRequiredView(source, R.id.lner_dislike, "field 'lner_dislike'");
    target.lner_dislike = Utils.castView(view, R.id.lner_dislike, "field 'lner_dislike'", LinearLayout.class);
    dislikeLayoutView = view;
    // The dislike layout, dislike count and dislike button listeners each call onClickDisLike on
    // this same target.
    view.setOnClickListener(new DislikeLayoutListener(target));
    view = Utils.findRequiredView(source, R.id.lner_like, "field 'lner_like'");
    target.lner_like = Utils.castView(view, R.id.lner_like, "field 'lner_like'", LinearLayout.class);
    likeLayoutView = view;
    // The like layout, like count and like button listeners each call onClickLike, mirroring the
    // dislike group.
    view.setOnClickListener(new LikeLayoutListener(target));
    view = Utils.findRequiredView(source, R.id.lbl_dislike_count, "field 'dislike_count'");
    target.dislike_count = Utils.castView(view, R.id.lbl_dislike_count, "field 'dislike_count'", TextView.class);
    dislikeCountView = view;
    view.setOnClickListener(new DislikeCountListener(target));
    view = Utils.findRequiredView(source, R.id.lbl_like_count, "field 'like_count'");
    target.like_count = Utils.castView(view, R.id.lbl_like_count, "field 'like_count'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new LikeCountListener(target));
    view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_reply'");
    target.btn_reply = Utils.castView(view, R.id.btn_reply, "field 'btn_reply'", ImageButton.class);
    replyButtonView = view;
    view.setOnClickListener(new ReplyButtonListener(target));
    view = Utils.findRequiredView(source, R.id.btn_quote, "field 'btn_quote'");
    target.btn_quote = Utils.castView(view, R.id.btn_quote, "field 'btn_quote'", ImageButton.class);
    quoteButtonView = view;
    view.setOnClickListener(new QuoteButtonListener(target));
    view = Utils.findRequiredView(source, R.id.btn_dislike, "field 'btn_dislike'");
    target.btn_dislike = Utils.castView(view, R.id.btn_dislike, "field 'btn_dislike'", ImageButton.class);
    dislikeButtonView = view;
    view.setOnClickListener(new DislikeButtonListener(target));
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
    target.btn_like = Utils.castView(view, R.id.btn_like, "field 'btn_like'", ImageButton.class);
    likeButtonView = view;
    view.setOnClickListener(new LikeButtonListener(target));
    // From here on, views are only stored on the holder with no listener, except ic_share_home
    // below.
    target.post_time = Utils.castView(Utils.findRequiredView(source, R.id.post_time, "field 'post_time'"),
        R.id.post_time, "field 'post_time'", TextView.class);
    target.label1 = Utils.castView(Utils.findRequiredView(source, R.id.label1, "field 'label1'"),
        R.id.label1, "field 'label1'", AutoLinkTextView.class);
    target.image1 = Utils.castView(Utils.findRequiredView(source, R.id.image1, "field 'image1'"),
        R.id.image1, "field 'image1'", ImageView.class);
    // The share icon is the thirteenth clickable view, and the only one outside the reply, quote,
    // like and dislike groups.
    view = Utils.findRequiredView(source, R.id.ic_share_home, "field 'ic_share_home'");
    target.ic_share_home = Utils.castView(view, R.id.ic_share_home, "field 'ic_share_home'", ImageView.class);
    shareView = view;
    // Its listener calls onClickshare on the holder.
    view.setOnClickListener(new ShareButtonListener(target));
    target.label2 = Utils.castView(Utils.findRequiredView(source, R.id.label2, "field 'label2'"),
        R.id.label2, "field 'label2'", AutoLinkTextView.class);
    target.linearlabel = Utils.castView(Utils.findRequiredView(source, R.id.linearlabel, "field 'linearlabel'"),
        R.id.linearlabel, "field 'linearlabel'", LinearLayout.class);
    target.label1txt = Utils.castView(Utils.findRequiredView(source, R.id.label1txt, "field 'label1txt'"),
        R.id.label1txt, "field 'label1txt'", TextView.class);
    target.label2txt = Utils.castView(Utils.findRequiredView(source, R.id.label2txt, "field 'label2txt'"),
        R.id.label2txt, "field 'label2txt'", TextView.class);
    target.lner_share_home = Utils.castView(Utils.findRequiredView(source, R.id.lner_share_home, "field 'lner_share_home'"),
        R.id.lner_share_home, "field 'lner_share_home'", LinearLayout.class);
    target.txt_showthisthread = Utils.castView(Utils.findRequiredView(source, R.id.txt_showthisthread, "field 'txt_showthisthread'"),
        R.id.txt_showthisthread, "field 'txt_showthisthread'", TextView.class);
    // vertical_view, ft_view and the two vertical_view_ entries skip castView and stay plain View,
    // so any widget type under those ids is accepted.
    target.vertical_view = Utils.findRequiredView(source, R.id.vertical_view, "field 'vertical_view'");
    target.filled_rectangle = Utils.castView(Utils.findRequiredView(source, R.id.filled_rectangle, "field 'filled_rectangle'"),
        R.id.filled_rectangle, "field 'filled_rectangle'", ImageView.class);
    target.ft_view = Utils.findRequiredView(source, R.id.ft_view, "field 'ft_view'");
    target.vertical_view_large_view_straight = Utils.findRequiredView(source, R.id.vertical_view_large_view_straight, "field 'vertical_view_large_view_straight'");
    target.vertical_view_small_view_dotted = Utils.findRequiredView(source, R.id.vertical_view_small_view_dotted, "field 'vertical_view_small_view_dotted'");
    target.txt_showReplyorThread = Utils.castView(Utils.findRequiredView(source, R.id.txt_showReplyorThread, "field 'txt_showReplyorThread'"),
        R.id.txt_showReplyorThread, "field 'txt_showReplyorThread'", TextView.class);
  }

  /**
   * Every field used here is final and is set in the constructor, which either assigns all
   * thirteen or throws. So a built binding never meets a null view here. A second call only clears
   * the listeners again.
   */
  @Override
  public void unbind() {
    // The click listeners set in the constructor are taken off their views.
    replyCountView.setOnClickListener(null);
    quoteCountView.setOnClickListener(null);
    quoteLayoutView.setOnClickListener(null);
    replyLayoutView.setOnClickListener(null);
    dislikeLayoutView.setOnClickListener(null);
    likeLayoutView.setOnClickListener(null);
    dislikeCountView.setOnClickListener(null);
    likeCountView.setOnClickListener(null);
    replyButtonView.setOnClickListener(null);
    quoteButtonView.setOnClickListener(null);
    dislikeButtonView.setOnClickListener(null);
    likeButtonView.setOnClickListener(null);
    shareView.setOnClickListener(null);
  }
}
