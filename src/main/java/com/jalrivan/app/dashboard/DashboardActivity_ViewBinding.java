/*
 * Wires DashboardActivity's view fields and click handlers to the views of a source layout when
 * constructed. Each field is found by id with Utils.findRequiredView, then checked against its
 * declared type with Utils.castView. Each clickable view also gets a listener that forwards to one
 * named activity method. The clickable views are kept in the viewN fields, and the activity must
 * declare every target field and handler the listeners call. The layout must already be inflated
 * into source, since every lookup is required.
 */
package com.jalrivan.app.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrivan.app.R;
import com.moengage.widgets.NudgeView;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Binds in a fixed order; the first id missing from source, or bound to a view of the wrong
   * type, throws, leaving earlier fields assigned and later ones untouched.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    // The quoted description is only used in the error message when the lookup or cast fails, e.g.
    // naming field 'bellCount' if R.id.bellCount is absent from source.
    target.bellCount = Utils.castView(
        Utils.findRequiredView(source, R.id.bellCount, "field 'bellCount'"), R.id.bellCount, "field 'bellCount'", TextView.class);
    target.vpgrDashboard = Utils.castView(
        Utils.findRequiredView(source, R.id.vpgr_dashboard, "field 'vpgrDashboard'"), R.id.vpgr_dashboard, "field 'vpgrDashboard'", ViewPager.class);
    // Reused for each clickable view so the same instance can be cast into the target field, kept
    // in a viewN field and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.bell, "field 'nnotification' and method 'onBellClick'");
    target.nnotification = Utils.castView(view, R.id.bell, "field 'nnotification'", ImageView.class);
    // The viewN numbers do not follow binding order: the bell is view6 while the title layout,
    // bound later, is view2.
    view6 = view;
    // Each listener holds the target activity and calls exactly one handler; its debouncing base
    // class filters clicks that arrive in quick succession before doClick runs.
    view.setOnClickListener(new BellClickListener(target));
    target.dashboardContainer = Utils.castView(
        Utils.findRequiredView(source, R.id.dashboard_container, "field 'dashboardContainer'"), R.id.dashboard_container, "field 'dashboardContainer'", ConstraintLayout.class);
    // The home, meetup, round-table and yapp containers all forward to the same onClick(View),
    // which receives the clicked container as its argument.
    view = Utils.findRequiredView(source, R.id.meetupConstraintLayout, "field 'meetupConstraintLayout' and method 'onClick'");
    target.meetupConstraintLayout = Utils.castView(view, R.id.meetupConstraintLayout, "field 'meetupConstraintLayout'", ConstraintLayout.class);
    view7 = view;
    view.setOnClickListener(new MeetupClickListener(target));
    target.meetupImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.meetUpImageView, "field 'meetupImageView'"), R.id.meetUpImageView, "field 'meetupImageView'", ImageView.class);
    target.meetupTextView = Utils.castView(
        Utils.findRequiredView(source, R.id.meetUpText, "field 'meetupTextView'"), R.id.meetUpText, "field 'meetupTextView'", TextView.class);
    target.bellConstraint = Utils.castView(
        Utils.findRequiredView(source, R.id.bellConstraint, "field 'bellConstraint'"), R.id.bellConstraint, "field 'bellConstraint'", ConstraintLayout.class);
    // The handler name onSearchcClick is used exactly as spelled and must match the activity's
    // method.
    view = Utils.findRequiredView(source, R.id.search, "field 'nsearch' and method 'onSearchcClick'");
    target.nsearch = Utils.castView(view, R.id.search, "field 'nsearch'", ImageView.class);
    view8 = view;
    view.setOnClickListener(new SearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.setting, "field 'nsetting' and method 'onSettingClick'");
    target.nsetting = Utils.castView(view, R.id.setting, "field 'nsetting'", ImageView.class);
    view9 = view;
    view.setOnClickListener(new SettingClickListener(target));
    view = Utils.findRequiredView(source, R.id.img_profile_account, "field 'nprofile' and method 'onLogoClick'");
    target.nprofile = Utils.castView(view, R.id.img_profile_account, "field 'nprofile'", ImageView.class);
    view10 = view;
    view.setOnClickListener(new LogoClickListener(target));
    // Views bound only as fields, such as newaddyapp, get no listener and no viewN reference.
    target.newaddyapp = Utils.castView(
        Utils.findRequiredView(source, R.id.newaddyapp, "field 'newaddyapp'"), R.id.newaddyapp, "field 'newaddyapp'", Button.class);
    target.txt_yapp = Utils.castView(
        Utils.findRequiredView(source, R.id.txt_yapp, "field 'txt_yapp'"), R.id.txt_yapp, "field 'txt_yapp'", TextView.class);
    target.image_frame = Utils.castView(
        Utils.findRequiredView(source, R.id.image_frame, "field 'image_frame'"), R.id.image_frame, "field 'image_frame'", RelativeLayout.class);
    target.iconTextDashboard = Utils.castView(
        Utils.findRequiredView(source, R.id.icon_text_dashboard, "field 'iconTextDashboard'"), R.id.icon_text_dashboard, "field 'iconTextDashboard'", TextView.class);
    // The whole title_layout is clickable, not just the toolbar_title text inside it.
    view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onClickToolBarTitle'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new TitleClickListener(target));
    target.toolbar = Utils.castView(
        Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goBack = Utils.castView(
        Utils.findRequiredView(source, R.id.go_back, "field 'goBack'"), R.id.go_back, "field 'goBack'", AppCompatImageView.class);
    target.nudge = Utils.castView(
        Utils.findRequiredView(source, R.id.nudge, "field 'nudge'"), R.id.nudge, "field 'nudge'", NudgeView.class);
    target.animWalkthrough = Utils.castView(
        Utils.findRequiredView(source, R.id.animWalkthrough, "field 'animWalkthrough'"), R.id.animWalkthrough, "field 'animWalkthrough'", LottieAnimationView.class);
    target.homeText = Utils.castView(
        Utils.findRequiredView(source, R.id.homeText, "field 'homeText'"), R.id.homeText, "field 'homeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeConstraintLayout, "field 'homeConstraintLayout' and method 'onClick'");
    target.homeConstraintLayout = Utils.castView(view, R.id.homeConstraintLayout, "field 'homeConstraintLayout'", ConstraintLayout.class);
    view3 = view;
    view.setOnClickListener(new HomeClickListener(target));
    target.roundTableText = Utils.castView(
        Utils.findRequiredView(source, R.id.roundTableText, "field 'roundTableText'"), R.id.roundTableText, "field 'roundTableText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.roundTableConstraintLayout, "field 'roundTableConstraintLayout' and method 'onClick'");
    target.roundTableConstraintLayout = Utils.castView(view, R.id.roundTableConstraintLayout, "field 'roundTableConstraintLayout'", ConstraintLayout.class);
    view4 = view;
    view.setOnClickListener(new RoundTableClickListener(target));
    target.walkThroughConstraintLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.walkThroughConstraintLayout, "field 'walkThroughConstraintLayout'"), R.id.walkThroughConstraintLayout, "field 'walkThroughConstraintLayout'", ConstraintLayout.class);
    target.invisibleConstraintLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.invisibleConstraintLayout, "field 'invisibleConstraintLayout'"), R.id.invisibleConstraintLayout, "field 'invisibleConstraintLayout'", ConstraintLayout.class);
    target.yappText = Utils.castView(
        Utils.findRequiredView(source, R.id.yappText, "field 'yappText'"), R.id.yappText, "field 'yappText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yappConstraintLayout, "field 'yappConstraintLayout' and method 'onClick'");
    target.yappConstraintLayout = Utils.castView(view, R.id.yappConstraintLayout, "field 'yappConstraintLayout'", ConstraintLayout.class);
    view5 = view;
    view.setOnClickListener(new YappClickListener(target));
    target.profileImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.profileImageView, "field 'profileImageView'"), R.id.profileImageView, "field 'profileImageView'", ImageView.class);
    target.profileContainer = Utils.castView(
        Utils.findRequiredView(source, R.id.profileContainer, "field 'profileContainer'"), R.id.profileContainer, "field 'profileContainer'", RelativeLayout.class);
    target.bottomNavigationViewl = Utils.castView(
        Utils.findRequiredView(source, R.id.bottomNavigationViewl, "field 'bottomNavigationViewl'"), R.id.bottomNavigationViewl, "field 'bottomNavigationViewl'", ConstraintLayout.class);
    target.homeImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.homeImageView, "field 'homeImageView'"), R.id.homeImageView, "field 'homeImageView'", ImageView.class);
    target.roundTableImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.roundTableImageView, "field 'roundTableImageView'"), R.id.roundTableImageView, "field 'roundTableImageView'", ImageView.class);
    target.yappImageView = Utils.castView(
        Utils.findRequiredView(source, R.id.yappImageView, "field 'yappImageView'"), R.id.yappImageView, "field 'yappImageView'", ImageView.class);
    target.txtTitle = Utils.castView(
        Utils.findRequiredView(source, R.id.toolbar_title, "field 'txtTitle'"), R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    // The fab view must be a material FloatingActionButton; a plain button at R.id.fab fails the
    // cast.
    view = Utils.findRequiredView(source, R.id.fab, "field 'btn_fab' and method 'onClickWrite'");
    target.btn_fab = Utils.castView(view, R.id.fab, "field 'btn_fab'", FloatingActionButton.class);
    view11 = view;
    view.setOnClickListener(new WriteClickListener(target));
    // android.R.id.content is a framework id rather than one from the app's R class, so rootView
    // is the framework's content container.
    target.rootView = Utils.castView(
        Utils.findRequiredView(source, android.R.id.content, "field 'rootView'"), android.R.id.content, "field 'rootView'", ViewGroup.class);
    target.tvNoInternet = Utils.castView(
        Utils.findRequiredView(source, R.id.tvNoInternet, "field 'tvNoInternet'"), R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
    // layout_login_signup is kept as a plain View, so no castView check applies and any view type
    // is accepted.
    target.layout_login_signup = Utils.findRequiredView(source, R.id.layout_login_signup, "field 'layout_login_signup'");
    view = Utils.findRequiredView(source, R.id.yapp_add_user, "field 'yappAddUser' and method 'onChatUsingYapp'");
    target.yappAddUser = Utils.castView(view, R.id.yapp_add_user, "field 'yappAddUser'", ImageView.class);
    view12 = view;
    view.setOnClickListener(new ChatUsingYappListener(target));
    // The last four views are bound only for clicks: they have no field on the target, so view13
    // to view16 are the only references to them.
    view = Utils.findRequiredView(source, R.id.language_options, "method 'displayLanguageOptions'");
    view13 = view;
    view.setOnClickListener(new LanguageOptionsClickListener(target));
    view = Utils.findRequiredView(source, R.id.language, "method 'displayLanguages'");
    view14 = view;
    view.setOnClickListener(new LanguageClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onLoginClick'");
    view15 = view;
    view.setOnClickListener(new LoginClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUpClick'");
    view16 = view;
    view.setOnClickListener(new SignUpClickListener(target));
  }

  @Override
  public void unbind() {
  }
  /**
   * Bell icon at R.id.bell, wired to onBellClick.
   */
  public final View view6;
  /**
   * Meetup container, wired to the shared onClick.
   */
  public final View view7;
  /**
   * Search icon, wired to onSearchcClick.
   */
  public final View view8;
  /**
   * Setting icon, wired to onSettingClick.
   */
  public final View view9;
  /**
   * Profile image img_profile_account, wired to onLogoClick.
   */
  public final View view10;
  /**
   * Title layout, wired to onClickToolBarTitle.
   */
  public final View view2;
  /**
   * Home container, wired to the shared onClick.
   */
  public final View view3;
  /**
   * Round-table container, wired to the shared onClick.
   */
  public final View view4;
  /**
   * Yapp container, wired to the shared onClick.
   */
  public final View view5;
  /**
   * Floating action button, wired to onClickWrite.
   */
  public final View view11;
  /**
   * yapp_add_user image, wired to onChatUsingYapp.
   */
  public final View view12;
  /**
   * language_options view, wired to displayLanguageOptions.
   */
  public final View view13;
  /**
   * language view, wired to displayLanguages.
   */
  public final View view14;
  /**
   * Sign-in button, wired to onLoginClick.
   */
  public final View view15;
  /**
   * Sign-up button, wired to onSignUpClick.
   */
  public final View view16;
}
