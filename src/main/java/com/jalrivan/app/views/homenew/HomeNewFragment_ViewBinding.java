/*
 * Wires the fragment's layout to its fields: the constructor looks up each required view in the
 * source by id, casts it to the field's type and assigns it to the fragment. Four of these views
 * also get a debounced click listener that calls a fragment method. Those same views are kept in
 * fields so unbind can detach the listeners later. The constructor must run before the fragment
 * touches any bound field, and unbind only clears listeners, leaving the fragment's view fields
 * set.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * ButterKnife's findRequiredView throws if an id is absent, and castView throws on a type
   * mismatch, using the description string in the message; either aborts the constructor and
   * leaves later fields unset.
   */
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    // swplHome is the refresh layout that the scroll listener enables or disables and that the
    // load callbacks stop refreshing.
    target.swplHome = Utils.castView(Utils.findRequiredView(source, R.id.swpl_home, "field 'swplHome'"), R.id.swpl_home, "field 'swplHome'", SwipeRefreshLayout.class);
    target.prgbFollowers = Utils.castView(Utils.findRequiredView(source, R.id.prgb_followers, "field 'prgbFollowers'"), R.id.prgb_followers, "field 'prgbFollowers'", ProgressBar.class);
    target.lnrlEmpty = Utils.castView(Utils.findRequiredView(source, R.id.lnrl_empty, "field 'lnrlEmpty'"), R.id.lnrl_empty, "field 'lnrlEmpty'", LinearLayout.class);
    target.lnrlEmptyFollow = Utils.castView(Utils.findRequiredView(source, R.id.lin_follow, "field 'lnrlEmptyFollow'"), R.id.lin_follow, "field 'lnrlEmptyFollow'", LinearLayout.class);
    target.lnrlEmptyOop = Utils.castView(Utils.findRequiredView(source, R.id.oops_text, "field 'lnrlEmptyOop'"), R.id.oops_text, "field 'lnrlEmptyOop'", LinearLayout.class);
    // A single lookup serves both the field and the click binding, so the description names both
    // and a missing view reports both users.
    View view = Utils.findRequiredView(source, R.id.noti_text, "field 'textNoti' and method 'newPost'");
    target.textNoti = Utils.castView(view, R.id.noti_text, "field 'textNoti'", TextView.class);
    // Stored so unbind clears this listener on the same view even if the fragment's textNoti field
    // is later reassigned.
    newPostView = view;
    view.setOnClickListener(new HomeNewFragment_ViewBinding$NewPostClickListener(target));
    target.noDataMessage = Utils.castView(Utils.findRequiredView(source, R.id.lbl_empty_message, "field 'noDataMessage'"), R.id.lbl_empty_message, "field 'noDataMessage'", TextView.class);
    target.noDataProfileMessage = Utils.castView(Utils.findRequiredView(source, R.id.lbl_empty_message_profile, "field 'noDataProfileMessage'"), R.id.lbl_empty_message_profile, "field 'noDataProfileMessage'", TextView.class);
    target.btnfollow = Utils.castView(Utils.findRequiredView(source, R.id.btn_follow, "field 'btnfollow'"), R.id.btn_follow, "field 'btnfollow'", Button.class);
    target.blank_tab = Utils.castView(Utils.findRequiredView(source, R.id.blank_tab, "field 'blank_tab'"), R.id.blank_tab, "field 'blank_tab'", TextView.class);
    target.noPosts = Utils.castView(Utils.findRequiredView(source, R.id.no_posts, "field 'noPosts'"), R.id.no_posts, "field 'noPosts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.constraint_no_posts_yet, "field 'constraint_no_posts_yet' and method 'onClicknoPostsYet'");
    target.constraint_no_posts_yet = Utils.castView(view, R.id.constraint_no_posts_yet, "field 'constraint_no_posts_yet'", ConstraintLayout.class);
    noPostsYetView = view;
    view.setOnClickListener(new HomeNewFragment_ViewBinding$NoPostsYetClickListener(target));
    // This scroll view and constraint_no_saved_posts_yet below are the empty-state views that
    // FavoriteToggleCallback shows when the last saved post is removed.
    target.scrollView_no_post_profile = Utils.castView(Utils.findRequiredView(source, R.id.scrollView_no_post_profile, "field 'scrollView_no_post_profile'"), R.id.scrollView_no_post_profile, "field 'scrollView_no_post_profile'", NestedScrollView.class);
    target.audio = Utils.castView(Utils.findRequiredView(source, R.id.audio, "field 'audio'"), R.id.audio, "field 'audio'", ImageView.class);
    // Both tab buttons, btn_timeline and btn_news, bind as TextView and follow the same
    // field-plus-listener pattern.
    view = Utils.findRequiredView(source, R.id.btn_timeline, "field 'btn_timeline' and method 'onclickbtnTimeline'");
    target.btn_timeline = Utils.castView(view, R.id.btn_timeline, "field 'btn_timeline'", TextView.class);
    timelineView = view;
    view.setOnClickListener(new HomeNewFragment_ViewBinding$TimelineClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_news, "field 'btn_news' and method 'onclickbtnnews'");
    target.btn_news = Utils.castView(view, R.id.btn_news, "field 'btn_news'", TextView.class);
    newsView = view;
    view.setOnClickListener(new HomeNewFragment_ViewBinding$NewsClickListener(target));
    target.layout_sticky_view = Utils.castView(Utils.findRequiredView(source, R.id.layout_sticky_view, "field 'layout_sticky_view'"), R.id.layout_sticky_view, "field 'layout_sticky_view'", HorizontalScrollView.class);
    // Bound as a plain View with no cast, so any view type under this id works.
    target.viewbottom = Utils.findRequiredView(source, R.id.viewbottom, "field 'viewbottom'");
    target.txt_no_posts_yet = Utils.castView(Utils.findRequiredView(source, R.id.txt_no_posts_yet, "field 'txt_no_posts_yet'"), R.id.txt_no_posts_yet, "field 'txt_no_posts_yet'", TextView.class);
    target.txt_yet_tap_to_create_post = Utils.castView(Utils.findRequiredView(source, R.id.txt_yet_tap_to_create_post, "field 'txt_yet_tap_to_create_post'"), R.id.txt_yet_tap_to_create_post, "field 'txt_yet_tap_to_create_post'", TextView.class);
    target.anim_no_posts_for_self_profile = Utils.castView(Utils.findRequiredView(source, R.id.anim_no_posts_for_self_profile, "field 'anim_no_posts_for_self_profile'"), R.id.anim_no_posts_for_self_profile, "field 'anim_no_posts_for_self_profile'", LottieAnimationView.class);
    target.anim_no_saved_posts_for_self_profile = Utils.castView(Utils.findRequiredView(source, R.id.anim_no_saved_posts_for_self_profile, "field 'anim_no_saved_posts_for_self_profile'"), R.id.anim_no_saved_posts_for_self_profile, "field 'anim_no_saved_posts_for_self_profile'", LottieAnimationView.class);
    target.constraint_no_saved_posts_yet = Utils.castView(Utils.findRequiredView(source, R.id.constraint_no_saved_posts_yet, "field 'constraint_no_saved_posts_yet'"), R.id.constraint_no_saved_posts_yet, "field 'constraint_no_saved_posts_yet'", ConstraintLayout.class);
    target.fragmentContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.timeLineContainer = Utils.castView(Utils.findRequiredView(source, R.id.timeLineContainer, "field 'timeLineContainer'"), R.id.timeLineContainer, "field 'timeLineContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only the four clickable views are cleared, and their order does not matter. Calling unbind
    // again just sets null again, because these fields are final and never cleared.
    newPostView.setOnClickListener(null);
    noPostsYetView.setOnClickListener(null);
    timelineView.setOnClickListener(null);
    newsView.setOnClickListener(null);
  }

  /**
   * This field and the three below hold the views given click listeners in the constructor, for
   * use by unbind.
   */
  public final View newPostView;

  public final View noPostsYetView;

  public final View timelineView;

  public final View newsView;
}
