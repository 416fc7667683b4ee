/*
 * Wires one post-details row. Each required view is looked up in the inflated row, cast to its
 * widget type and stored on the holder, and most action controls also get a debounced click
 * listener. Each listener is a small nested class that keeps the holder and forwards the tap to
 * one holder method, so several views share a handler; for example, every like view calls
 * onClickLike. Butter Knife's DebouncingOnClickListener keeps one enabled flag for all its
 * instances and turns it back on from a posted task. Until that task runs, a second tap on any of
 * these controls is dropped.
 */
package com.jalrivan.app.views.homenew.postDetails;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class PostDetailsNewAdapter$PostDetailsViewHolder_ViewBinding implements Unbinder {
   /**
    * Each holds the same view object written to the matching holder field, kept as a plain View
    * from before the cast.
    */
   public final View replyButton;
   public final View replyButtonBig;
   public final View quoteButton;
   public final View quoteButtonBig;
   public final View dislikeButton;
   public final View dislikeButtonBig;
   public final View likeButton;
   public final View likeButtonBig;
   public final View replyCountLabel;
   public final View quoteCountLabel;
   public final View dislikeCountLabel;
   public final View likeCountLabel;
   public final View likeLayout;
   public final View likeLayoutBig;
   public final View dislikeLayout;
   public final View dislikeLayoutBig;
   public final View interactionView;
   public final View dislikeView;
   public final View heartView;
   public final View interactionCountView;
   public final View dislikeCountView;
   public final View heartCountView;
   public final View shareIcon;
   public final View replyCountBigLabel;
   public final View quoteCountBigLabel;
   public final View dislikeCountBigLabel;
   public final View likeCountBigLabel;
   public final View shareIconBig;
   /**
    * Left null when the layout has no lner_reply or lner_quote, which is why these two, unlike the
    * fields above, are not final.
    */
   public View replyLayout;
   public View quoteLayout;

   /**
    * Builds everything once, when the holder is created. Butter Knife's findRequiredView and
    * castView throw IllegalStateException naming the quoted field when an id is missing from
    * source or has the wrong widget type. A layout lacking any required id therefore fails here,
    * not on first bind.
    */
   public PostDetailsNewAdapter$PostDetailsViewHolder_ViewBinding(PostDetailsNewAdapter.PostDetailsViewHolder holder, View source) {
      // Views with no listener, such as this container and the time, date and views labels, are
      // only cast and stored.
      holder.view_container = Utils.castView(Utils.findRequiredView(source, R.id.view_container, "field 'view_container'"), R.id.view_container, "field 'view_container'", LinearLayout.class);
      // The small and big variant of each action are bound the same way and reach the same holder
      // method; btn_reply and btn_replybig both end in onClickReply.
      View view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_reply'");
      holder.btn_reply = Utils.castView(view, R.id.btn_reply, "field 'btn_reply'", ImageButton.class);
      // The listener is set on the uncast view, but it is the same object as holder.btn_reply, so
      // the holder's button gets the listener.
      this.replyButton = view;
      this.replyButton.setOnClickListener(new PostDetailsReplyClick2(holder));
      view = Utils.findRequiredView(source, R.id.btn_replybig, "field 'btn_replybig'");
      holder.btn_replybig = Utils.castView(view, R.id.btn_replybig, "field 'btn_replybig'", ImageButton.class);
      this.replyButtonBig = view;
      this.replyButtonBig.setOnClickListener(new PostDetailsReplyClick4(holder));
      view = Utils.findRequiredView(source, R.id.btn_quote, "field 'btn_quote'");
      holder.btn_quote = Utils.castView(view, R.id.btn_quote, "field 'btn_quote'", ImageButton.class);
      this.quoteButton = view;
      this.quoteButton.setOnClickListener(new PostDetailsReplyClick5(holder));
      view = Utils.findRequiredView(source, R.id.btn_quotebig, "field 'btn_quotebig'");
      holder.btn_quotebig = Utils.castView(view, R.id.btn_quotebig, "field 'btn_quotebig'", ImageButton.class);
      this.quoteButtonBig = view;
      this.quoteButtonBig.setOnClickListener(new PostDetailsCirculateClick4(holder));
      view = Utils.findRequiredView(source, R.id.btn_dislike, "field 'btn_dislike'");
      holder.btn_dislike = Utils.castView(view, R.id.btn_dislike, "field 'btn_dislike'", ImageButton.class);
      this.dislikeButton = view;
      this.dislikeButton.setOnClickListener(new PostDetailsDislikeClick6(holder));
      view = Utils.findRequiredView(source, R.id.btn_dislikebig, "field 'btn_dislikebig'");
      holder.btn_dislikebig = Utils.castView(view, R.id.btn_dislikebig, "field 'btn_dislikebig'", ImageButton.class);
      this.dislikeButtonBig = view;
      this.dislikeButtonBig.setOnClickListener(new PostDetailsDislikeClick1(holder));
      view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like'");
      holder.btn_like = Utils.castView(view, R.id.btn_like, "field 'btn_like'", ImageButton.class);
      this.likeButton = view;
      this.likeButton.setOnClickListener(new PostDetailsLikeClick1(holder));
      view = Utils.findRequiredView(source, R.id.btn_likebig, "field 'btn_likebig'");
      holder.btn_likebig = Utils.castView(view, R.id.btn_likebig, "field 'btn_likebig'", ImageButton.class);
      this.likeButtonBig = view;
      this.likeButtonBig.setOnClickListener(new PostDetailsLikeClick3(holder));
      // Count labels are clickable too, so a tap on a number acts like a tap on its button.
      view = Utils.findRequiredView(source, R.id.lbl_reply_count, "field 'reply_count'");
      holder.reply_count = Utils.castView(view, R.id.lbl_reply_count, "field 'reply_count'", TextView.class);
      this.replyCountLabel = view;
      this.replyCountLabel.setOnClickListener(new PostDetailsReplyClick1(holder));
      view = Utils.findRequiredView(source, R.id.lbl_quote_count, "field 'quote_count'");
      holder.quote_count = Utils.castView(view, R.id.lbl_quote_count, "field 'quote_count'", TextView.class);
      this.quoteCountLabel = view;
      this.quoteCountLabel.setOnClickListener(new PostDetailsCirculateClick1(holder));
      view = Utils.findRequiredView(source, R.id.lbl_dislike_count, "field 'dislike_count'");
      holder.dislike_count = Utils.castView(view, R.id.lbl_dislike_count, "field 'dislike_count'", TextView.class);
      this.dislikeCountLabel = view;
      this.dislikeCountLabel.setOnClickListener(new PostDetailsDislikeClick2(holder));
      view = Utils.findRequiredView(source, R.id.lbl_like_count, "field 'like_count'");
      holder.like_count = Utils.castView(view, R.id.lbl_like_count, "field 'like_count'", TextView.class);
      this.likeCountLabel = view;
      this.likeCountLabel.setOnClickListener(new PostDetailsLikeClick2(holder));
      // The lner_ like and dislike layouts also take taps and reach the same holder methods as the
      // buttons.
      view = Utils.findRequiredView(source, R.id.lner_like, "field 'lner_like'");
      holder.lner_like = Utils.castView(view, R.id.lner_like, "field 'lner_like'", LinearLayout.class);
      this.likeLayout = view;
      this.likeLayout.setOnClickListener(new PostDetailsLikeClick4(holder));
      view = Utils.findRequiredView(source, R.id.lner_likebig, "field 'lner_likebig'");
      holder.lner_likebig = Utils.castView(view, R.id.lner_likebig, "field 'lner_likebig'", LinearLayout.class);
      this.likeLayoutBig = view;
      this.likeLayoutBig.setOnClickListener(new PostDetailsLikeClick5(holder));
      view = Utils.findRequiredView(source, R.id.lner_dislike, "field 'lner_dislike'");
      holder.lner_dislike = Utils.castView(view, R.id.lner_dislike, "field 'lner_dislike'", LinearLayout.class);
      this.dislikeLayout = view;
      this.dislikeLayout.setOnClickListener(new PostDetailsDislikeClick3(holder));
      view = Utils.findRequiredView(source, R.id.lner_dislikebig, "field 'lner_dislikebig'");
      holder.lner_dislikebig = Utils.castView(view, R.id.lner_dislikebig, "field 'lner_dislikebig'", LinearLayout.class);
      this.dislikeLayoutBig = view;
      this.dislikeLayoutBig.setOnClickListener(new PostDetailsDislikeClick4(holder));
      holder.time = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", TextView.class);
      holder.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
      holder.views = Utils.castView(Utils.findRequiredView(source, R.id.views, "field 'views'"), R.id.views, "field 'views'", TextView.class);
      // These labels and their counts use a separate set of handlers. interaction and
      // interactioncount call onClickInteractionOperation, dislike and dislikecount call
      // onClickDisLikeOperation, and heart and heartcount call onClickLikeOperation.
      view = Utils.findRequiredView(source, R.id.interaction, "field 'interaction'");
      holder.interaction = Utils.castView(view, R.id.interaction, "field 'interaction'", TextView.class);
      this.interactionView = view;
      this.interactionView.setOnClickListener(new PostDetailsInteractionOperation1(holder));
      view = Utils.findRequiredView(source, R.id.dislike, "field 'dislike'");
      holder.dislike = Utils.castView(view, R.id.dislike, "field 'dislike'", TextView.class);
      this.dislikeView = view;
      this.dislikeView.setOnClickListener(new PostDetailsDisLikeOperation1(holder));
      view = Utils.findRequiredView(source, R.id.heart, "field 'heart'");
      holder.heart = Utils.castView(view, R.id.heart, "field 'heart'", TextView.class);
      this.heartView = view;
      this.heartView.setOnClickListener(new PostDetailsLikeOperation1(holder));
      view = Utils.findRequiredView(source, R.id.interactioncount, "field 'interactioncount'");
      holder.interactioncount = Utils.castView(view, R.id.interactioncount, "field 'interactioncount'", TextView.class);
      this.interactionCountView = view;
      this.interactionCountView.setOnClickListener(new PostDetailsInteractionOperation2(holder));
      // The id is dislikecount but the holder field is dislikecountnew. The description string
      // names the field, so an error raised here reports dislikecountnew.
      view = Utils.findRequiredView(source, R.id.dislikecount, "field 'dislikecountnew'");
      holder.dislikecountnew = Utils.castView(view, R.id.dislikecount, "field 'dislikecountnew'", TextView.class);
      this.dislikeCountView = view;
      this.dislikeCountView.setOnClickListener(new PostDetailsDisLikeOperation2(holder));
      view = Utils.findRequiredView(source, R.id.heartcount, "field 'heartcount'");
      holder.heartcount = Utils.castView(view, R.id.heartcount, "field 'heartcount'", TextView.class);
      this.heartCountView = view;
      this.heartCountView.setOnClickListener(new PostDetailsLikeOperation2(holder));
      // ft_view and the other plain-View fields skip castView, so any widget type under these ids
      // is accepted.
      holder.ft_view = Utils.findRequiredView(source, R.id.ft_view, "field 'ft_view'");
      holder.ft_replytxt = Utils.castView(Utils.findRequiredView(source, R.id.ft_replytxt, "field 'ft_replytxt'"), R.id.ft_replytxt, "field 'ft_replytxt'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ic_share_home, "field 'ic_share_home'");
      holder.ic_share_home = Utils.castView(view, R.id.ic_share_home, "field 'ic_share_home'", ImageView.class);
      this.shareIcon = view;
      this.shareIcon.setOnClickListener(new PostDetailsShareClick1(holder));
      holder.ft_view1 = Utils.findRequiredView(source, R.id.ft_view1, "field 'ft_view1'");
      // Id and field differ here: relativepostfootor fills relativeLayout, lnrl_actions fills
      // relativefooter, and lnrl_actionsbig, further down, fills relativefooterbig.
      holder.relativeLayout = Utils.castView(Utils.findRequiredView(source, R.id.relativepostfootor, "field 'relativeLayout'"), R.id.relativepostfootor, "field 'relativeLayout'", RelativeLayout.class);
      holder.ft_view2 = Utils.findRequiredView(source, R.id.ft_view2, "field 'ft_view2'");
      holder.relativefooter = Utils.castView(Utils.findRequiredView(source, R.id.lnrl_actions, "field 'relativefooter'"), R.id.lnrl_actions, "field 'relativefooter'", RelativeLayout.class);
      // txt_showthisthread is stored but gets no listener in this binding.
      holder.txt_showthisthread = Utils.castView(Utils.findRequiredView(source, R.id.txt_showthisthread, "field 'txt_showthisthread'"), R.id.txt_showthisthread, "field 'txt_showthisthread'", TextView.class);
      holder.vertical_view = Utils.findRequiredView(source, R.id.vertical_view, "field 'vertical_view'");
      holder.filled_rectangle = Utils.castView(Utils.findRequiredView(source, R.id.filled_rectangle, "field 'filled_rectangle'"), R.id.filled_rectangle, "field 'filled_rectangle'", ImageView.class);
      holder.ft_view_details = Utils.findRequiredView(source, R.id.ft_view_details, "field 'ft_view_details'");
      holder.vertical_view2 = Utils.findRequiredView(source, R.id.vertical_view2, "field 'vertical_view2'");
      holder.labelreplyxt = Utils.castView(Utils.findRequiredView(source, R.id.labelreplyxt, "field 'labelreplyxt'"), R.id.labelreplyxt, "field 'labelreplyxt'", TextView.class);
      // This view must be an AutoLinkTextView from the autolink library; a plain TextView under
      // this id fails the cast.
      holder.labelrepliedtouser = Utils.castView(Utils.findRequiredView(source, R.id.labelrepliedtouser, "field 'labelrepliedtouser'"), R.id.labelrepliedtouser, "field 'labelrepliedtouser'", AutoLinkTextView.class);
      holder.relativefooterbig = Utils.castView(Utils.findRequiredView(source, R.id.lnrl_actionsbig, "field 'relativefooterbig'"), R.id.lnrl_actionsbig, "field 'relativefooterbig'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.lbl_reply_countbig, "field 'reply_countbig'");
      holder.reply_countbig = Utils.castView(view, R.id.lbl_reply_countbig, "field 'reply_countbig'", TextView.class);
      this.replyCountBigLabel = view;
      this.replyCountBigLabel.setOnClickListener(new PostDetailsReplyClick3(holder));
      view = Utils.findRequiredView(source, R.id.lbl_quote_countbig, "field 'quote_countbig'");
      holder.quote_countbig = Utils.castView(view, R.id.lbl_quote_countbig, "field 'quote_countbig'", TextView.class);
      this.quoteCountBigLabel = view;
      this.quoteCountBigLabel.setOnClickListener(new PostDetailsCirculateClick2(holder));
      view = Utils.findRequiredView(source, R.id.lbl_dislike_countbig, "field 'dislike_countbig'");
      holder.dislike_countbig = Utils.castView(view, R.id.lbl_dislike_countbig, "field 'dislike_countbig'", TextView.class);
      this.dislikeCountBigLabel = view;
      this.dislikeCountBigLabel.setOnClickListener(new PostDetailsDislikeClick5(holder));
      view = Utils.findRequiredView(source, R.id.lbl_like_countbig, "field 'like_countbig'");
      holder.like_countbig = Utils.castView(view, R.id.lbl_like_countbig, "field 'like_countbig'", TextView.class);
      this.likeCountBigLabel = view;
      this.likeCountBigLabel.setOnClickListener(new PostDetailsLikeClick6(holder));
      holder.verticalViewSmall = Utils.findRequiredView(source, R.id.verticalViewSmall, "field 'verticalViewSmall'");
      holder.parentViewFooter = Utils.castView(Utils.findRequiredView(source, R.id.parentViewFooter, "field 'parentViewFooter'"), R.id.parentViewFooter, "field 'parentViewFooter'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.ic_share_homebig, "field 'ic_share_homebig'");
      holder.ic_share_homebig = Utils.castView(view, R.id.ic_share_homebig, "field 'ic_share_homebig'", ImageView.class);
      this.shareIconBig = view;
      this.shareIconBig.setOnClickListener(new PostDetailsShareClick2(holder));
      // Optional views: present only in some layouts
      view = source.findViewById(R.id.lner_reply);
      // findViewById returns null instead of throwing, so a missing view leaves the field null and
      // adds no listener.
      if (view != null) {
         this.replyLayout = view;
         this.replyLayout.setOnClickListener(new PostDetailsReplyLayoutClick(holder));
      }

      view = source.findViewById(R.id.lner_quote);
      if (view != null) {
         this.quoteLayout = view;
         this.quoteLayout.setOnClickListener(new PostDetailsCirculateClick3(holder));
      }

   }

   /**
    * Releases nothing: the holder fields and the listeners set in the constructor stay in place
    * after this call.
    */
   @Override
   public void unbind() {
   }

   /** The holder every click listener below forwards its tap to. */
   abstract static class HolderClick extends DebouncingOnClickListener {
      /**
       * Set at construction. Each row's binding makes its own listener objects, so a tap always
       * reaches the holder of the row it came from.
       */
      final PostDetailsNewAdapter.PostDetailsViewHolder holder;

      HolderClick(PostDetailsNewAdapter.PostDetailsViewHolder holder) {
         this.holder = holder;
      }
   }

   /**
    * Attached to lbl_quote_count. Like every doClick here, it ignores the view argument and acts
    * only through the holder.
    */
   static final class PostDetailsCirculateClick1 extends HolderClick {
      PostDetailsCirculateClick1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.circulateClick(); }
   }

   /**
    * Attached to lbl_quote_countbig, the big-footer quote count; it runs the same handler as the
    * small label.
    */
   static final class PostDetailsCirculateClick2 extends HolderClick {
      PostDetailsCirculateClick2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.circulateClick(); }
   }

   /**
    * Attached only when the layout has lner_quote, so for some rows this class is never
    * instantiated.
    */
   static final class PostDetailsCirculateClick3 extends HolderClick {
      PostDetailsCirculateClick3(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.circulateClick(); }
   }

   /**
    * Attached to btn_quotebig. Five views can reach circulateClick: btn_quote, btn_quotebig,
    * lbl_quote_count, lbl_quote_countbig and, when present, lner_quote.
    */
   static final class PostDetailsCirculateClick4 extends HolderClick {
      PostDetailsCirculateClick4(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.circulateClick(); }
   }

   /**
    * Attached to the dislike label. It calls onClickDisLikeOperation, a different holder method
    * from the onClickDislike used by the dislike buttons.
    */
   static final class PostDetailsDisLikeOperation1 extends HolderClick {
      PostDetailsDisLikeOperation1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDisLikeOperation(); }
   }

   /**
    * Attached to dislikecount, so the count beside the dislike label behaves like the label
    * itself.
    */
   static final class PostDetailsDisLikeOperation2 extends HolderClick {
      PostDetailsDisLikeOperation2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDisLikeOperation(); }
   }

   /**
    * Attached to btn_dislikebig. Six views route to onClickDislike: btn_dislike, btn_dislikebig,
    * lbl_dislike_count, lbl_dislike_countbig, lner_dislike and lner_dislikebig.
    */
   static final class PostDetailsDislikeClick1 extends HolderClick {
      PostDetailsDislikeClick1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to lbl_dislike_count; a tap on the small dislike count runs the same handler as the
    * button.
    */
   static final class PostDetailsDislikeClick2 extends HolderClick {
      PostDetailsDislikeClick2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to lner_dislike. Because the debounce flag is shared, a tap here right after one on
    * btn_dislike is dropped until the flag is turned back on.
    */
   static final class PostDetailsDislikeClick3 extends HolderClick {
      PostDetailsDislikeClick3(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to lner_dislikebig, the big-footer counterpart of DislikeClick3.
    */
   static final class PostDetailsDislikeClick4 extends HolderClick {
      PostDetailsDislikeClick4(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to lbl_dislike_countbig, the big-footer dislike count.
    */
   static final class PostDetailsDislikeClick5 extends HolderClick {
      PostDetailsDislikeClick5(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to btn_dislike, the small dislike button.
    */
   static final class PostDetailsDislikeClick6 extends HolderClick {
      PostDetailsDislikeClick6(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickDislike(); }
   }

   /**
    * Attached to the interaction label; its count view uses InteractionOperation2 and reaches the
    * same holder method.
    */
   static final class PostDetailsInteractionOperation1 extends HolderClick {
      PostDetailsInteractionOperation1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickInteractionOperation(); }
   }

   /**
    * Attached to interactioncount.
    */
   static final class PostDetailsInteractionOperation2 extends HolderClick {
      PostDetailsInteractionOperation2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickInteractionOperation(); }
   }

   /**
    * Attached to btn_like. Six views route to onClickLike: btn_like, btn_likebig, lbl_like_count,
    * lbl_like_countbig, lner_like and lner_likebig.
    */
   static final class PostDetailsLikeClick1 extends HolderClick {
      PostDetailsLikeClick1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to lbl_like_count.
    */
   static final class PostDetailsLikeClick2 extends HolderClick {
      PostDetailsLikeClick2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to btn_likebig.
    */
   static final class PostDetailsLikeClick3 extends HolderClick {
      PostDetailsLikeClick3(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to lner_like.
    */
   static final class PostDetailsLikeClick4 extends HolderClick {
      PostDetailsLikeClick4(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to lner_likebig.
    */
   static final class PostDetailsLikeClick5 extends HolderClick {
      PostDetailsLikeClick5(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to lbl_like_countbig.
    */
   static final class PostDetailsLikeClick6 extends HolderClick {
      PostDetailsLikeClick6(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLike(); }
   }

   /**
    * Attached to the heart label. It calls onClickLikeOperation, a different holder method from
    * the onClickLike used by the like buttons.
    */
   static final class PostDetailsLikeOperation1 extends HolderClick {
      PostDetailsLikeOperation1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLikeOperation(); }
   }

   /**
    * Attached to heartcount, so the heart count and the heart label share one handler.
    */
   static final class PostDetailsLikeOperation2 extends HolderClick {
      PostDetailsLikeOperation2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickLikeOperation(); }
   }

   /**
    * Attached to lbl_reply_count. Five views can reach onClickReply: btn_reply, btn_replybig,
    * lbl_reply_count, lbl_reply_countbig and, when present, lner_reply.
    */
   static final class PostDetailsReplyClick1 extends HolderClick {
      PostDetailsReplyClick1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickReply(); }
   }

   /**
    * Attached to btn_reply.
    */
   static final class PostDetailsReplyClick2 extends HolderClick {
      PostDetailsReplyClick2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickReply(); }
   }

   /**
    * Attached to lbl_reply_countbig.
    */
   static final class PostDetailsReplyClick3 extends HolderClick {
      PostDetailsReplyClick3(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickReply(); }
   }

   /**
    * Attached to btn_replybig.
    */
   static final class PostDetailsReplyClick4 extends HolderClick {
      PostDetailsReplyClick4(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickReply(); }
   }

   /** Bound to btn_quote: like every other quote control it opens the circulate/quote sheet. */
   static final class PostDetailsReplyClick5 extends HolderClick {
      PostDetailsReplyClick5(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.circulateClick(); }
   }

   /**
    * Attached only when the layout contains lner_reply; replyLayout holds that view in that case.
    */
   static final class PostDetailsReplyLayoutClick extends HolderClick {
      PostDetailsReplyLayoutClick(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickReply(); }
   }

   /**
    * Attached to ic_share_home; ic_share_homebig uses ShareClick2 and reaches the same
    * onClickshare.
    */
   static final class PostDetailsShareClick1 extends HolderClick {
      PostDetailsShareClick1(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickshare(); }
   }

   /**
    * Attached to ic_share_homebig.
    */
   static final class PostDetailsShareClick2 extends HolderClick {
      PostDetailsShareClick2(PostDetailsNewAdapter.PostDetailsViewHolder holder) { super(holder); }
      @Override public void doClick(View view) { holder.onClickshare(); }
   }
}
