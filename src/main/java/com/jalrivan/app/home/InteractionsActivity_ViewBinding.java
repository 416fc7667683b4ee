/*
 * Connects InteractionsActivity to its layout and wires the three tab buttons to their click
 * handlers. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the activity. The three buttons are also kept in fields, so unbind can later
 * remove their listeners. findRequiredView and findRequiredViewAsType throw if an id is missing or
 * the view has the wrong type, and use the quoted field text in the error message.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class InteractionsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the button views; unbind does not touch the activity's own
   * fields.
   */
  public final View buttonPopularBlogView;

  public final View buttonBlogsView;

  public final View buttonReplyView;

  public InteractionsActivity_ViewBinding(final InteractionsActivity activity, View v) {
    // Views without handlers are looked up and cast in one nested call; the string names the field
    // in any error.
    activity.prgbPost = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.prgb_post, "field 'prgbPost'"), 
        R.id.prgb_post, "field 'prgbPost'", AVLoadingIndicatorView.class);
    activity.recycleviewsearchs = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.blogrecyclelist, "field 'recycleviewsearchs'") , 
        R.id.blogrecyclelist, "field 'recycleviewsearchs'", RecyclerView.class);
    activity.txtNoBlogData = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.lbl_empty_title, "field 'txtNoBlogData'") , 
        R.id.lbl_empty_title, "field 'txtNoBlogData'", TextView.class);
    activity.swplBlog = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.swpl_home, "field 'swplBlog'") , 
        R.id.swpl_home, "field 'swplBlog'", SwipeRefreshLayout.class);
    // One local is reused for the three buttons: each is looked up once, cast for its field,
    // stored, and given its listener.
    View button;
    button = Utils.findRequiredView(v, R.id.btn_popular_blog, "field 'btnPopularBlog' and method 'OncirculateClick'");
    activity.btnPopularBlog = Utils.findRequiredViewAsType(
        button, R.id.btn_popular_blog, "field 'btnPopularBlog'", Button.class);
    buttonPopularBlogView = button;
    // The debouncing listener drops a click that comes right after another, then calls the
    // activity method. btn_popular_blog runs OncirculateClick, btn_blogs runs OnquoteClick and
    // btn_reply runs OnReactionClick.
    buttonPopularBlogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OncirculateClick();
      }
    });
    button = Utils.findRequiredView(v, R.id.btn_blogs, "field 'btnBlogs' and method 'OnquoteClick'");
    activity.btnBlogs = Utils.findRequiredViewAsType(
        button, R.id.btn_blogs, "field 'btnBlogs'", Button.class);
    buttonBlogsView = button;
    buttonBlogsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnquoteClick();
      }
    });
    button = Utils.findRequiredView(v, R.id.btn_reply, "field 'btnReply' and method 'OnReactionClick'");
    activity.btnReply = Utils.findRequiredViewAsType(
        button, R.id.btn_reply, "field 'btnReply'", Button.class);
    buttonReplyView = button;
    buttonReplyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnReactionClick();
      }
    });
    // The layouts are assigned after the buttons; the order does not matter because none of them
    // has a listener.
    activity.layoutButton = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.layout_button, "field 'layoutButton'") , 
        R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    activity.layoutPopularBlogs = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.layout_popular_blog, "field 'layoutPopularBlogs'") , 
        R.id.layout_popular_blog, "field 'layoutPopularBlogs'", LinearLayout.class);
    activity.layoutReply = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.layout_reply, "field 'layoutReply'") , 
        R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    activity.layoutBlogs = Utils.findRequiredViewAsType(
        Utils.findRequiredView(v, R.id.layout_blogs, "field 'layoutBlogs'") , 
        R.id.layout_blogs, "field 'layoutBlogs'", LinearLayout.class);
  }

  /**
   * The fields set on the activity stay assigned after unbind; only the listeners are cleared.
   */
  @Override
  public void unbind() {
    // The click listeners set in the constructor are taken off their views.
    buttonPopularBlogView.setOnClickListener(null);
    buttonBlogsView.setOnClickListener(null);
    buttonReplyView.setOnClickListener(null);
  }
}
