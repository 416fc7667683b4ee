/*
 * Resolves this module's data-binding layouts to generated ViewDataBinding classes. A static block
 * maps each R.layout id to a local id from 1 to 79. getDataBinder looks that id up, reads the root
 * view's tag and builds the class paired with that tag; one layout may accept both a layout/ and a
 * layout-ta/ tag, and the two can give different classes. getLayoutId maps a tag back to a
 * resource id through LayoutTagMap, and convertBrIdToString maps a property id to its name through
 * BrIdNames. The tables are static, filled during class initialisation and afterwards only read
 * here.
 */
package com.jalrivan.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AccessRequestBinding;
import app.binding.AccountSettingsBindingImpl;
import app.binding.AccountSettingsFormBindingImpl;
import app.binding.ActionDialogBinding;
import app.binding.CategoryTagBinding;
import app.binding.AddContentBinding;
import app.binding.AddEventDetailsBinding;
import app.binding.AddLinkBinding2;
import app.binding.BroadcastDestinationBinding;
import app.binding.CategoryTabsBinding;
import app.binding.RtFilterBinding;
import binding.ChatReceiverBinding;
import binding.ChatSenderBinding;
import app.binding.CommentActionsBinding;
import app.binding.ConfirmDialogBinding;
import app.binding.ConnectAccountsBinding;
import app.binding.CreatePostBinding;
import app.binding.CreateRoundTableBinding;
import app.binding.EditTitleBinding;
import app.binding.EpisodesBinding;
import binding.ExpertItemAltBinding;
import app.binding.ExpertPostBinding;
import app.binding.FeedbackBinding2;
import app.binding.FeedItemBinding2;
import app.binding.FieldItemBinding;
import app.binding.FollowerCardBinding;
import app.binding.FollowerCardLayoutBinding;
import app.binding.FollowListBinding;
import app.binding.FollowUnfollowBinding;
import app.binding.FollowUnfollowCardBinding;
import app.binding.GalleryBinding;
import app.binding.HomeFeedBinding;
import app.binding.HomeFeedBinding2;
import app.binding.InterestsBinding;
import app.binding.InviteeCardBinding;
import app.binding.InviteManageAltBinding;
import app.binding.InviteManageBinding;
import app.binding.K3ListBinding;
import app.binding.K3ListBinding2;
import app.binding.K3ScreenBinding;
import app.binding.KeyMomentsDialogBinding;
import app.binding.LiveChatBinding;
import app.binding.ModPreviewBindingImpl;
import app.binding.MutedWordItemBinding;
import app.binding.MutedWordItemViewBinding;
import app.binding.CyvaNorBinding;
import app.binding.CyvaNorLayoutBinding;
import app.binding.MuteWordBinding;
import app.binding.NewsItemBinding;
import databinding.ItemForYouNewsBinding;
import app.binding.NewsItemBindingImpl;
import app.binding.NotificationInteractionBinding;
import app.binding.PastItemBinding;
import app.binding.PostCreateBinding;
import app.binding.PostDetailsBinding;
import app.binding.PostItemBinding;
import app.binding.PostItemBinding2;
import app.binding.PostItemBinding3;
import app.binding.PrivacySettingsBinding;
import app.binding.ProfileBinding;
import app.binding.ProfileCompletionBinding;
import app.binding.ProfileEditBinding;
import app.binding.ProfileNotifyBinding;
import app.binding.RequestItemBinding;
import app.binding.ResponseDialogBinding;
import app.binding.RoundTableItemBinding;
import app.binding.RoundTableItemListBinding;
import app.binding.RoundtableThumbnailBinding;
import databinding.ActivityRtDetailsBinding;
import app.binding.RtEditBinding;
import binding.ScrollMediaItemBinding;
import app.binding.SessionDetailsBinding;
import app.binding.SettingsBinding;
import app.binding.SettingsBinding2;
import app.binding.ShareSheetBinding;
import app.binding.ShortVideosBinding;
import app.binding.ShowCaseTopBinding;
import app.binding.ShowImageBinding;
import app.binding.StatsPanelBinding;
import binding.StickyHeaderRtBinding;
import app.binding.SuggestedProfilesBindingImpl;
import app.binding.TextPairThumbnailBinding;
import app.binding.TitleTimeFormBinding;
import app.binding.ToolbarRecyclerBinding;
import app.binding.TopPostsBinding;
import app.binding.TrimDetailsBinding;
import app.binding.TrimScreenBinding;
import app.binding.TripFormBinding;
import app.binding.UserCardBinding;
import app.binding.UserCardBinding2;
import app.binding.UserProfileBinding;
import app.binding.UserProfileBinding2;
import app.binding.VideoListBinding;
import app.binding.VideoPostBinding;
import app.binding.VideoPostBinding2;
import app.binding.VideoTrimBinding;
import app.binding.VideoTrimBinding2;
import app.binding.ViewersInteractionBinding;

import maps.MapUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override in this class is final. A layout id that has no entry in
 * INTERNAL_LAYOUT_ID_LOOKUP makes both getDataBinder overloads return null, which tells the caller
 * that this mapper has no binding for that id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids run from 1 to 79 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder treats only values above 0 as hits. A constant
   * equal to 0 would make its layout look unknown.
   */
  private static final int LAYOUT_ACCEPTREGISTERREQUEST = 1;

  private static final int LAYOUT_ACCEPTREJECTNOTIITEM = 2;

  private static final int LAYOUT_ACTIONCOMPLETIONDIALOG = 3;

  private static final int LAYOUT_ACTIONDIALOG = 4;

  private static final int LAYOUT_ACTIVITYACCOUNTSETTINGSNEW = 5;

  private static final int LAYOUT_ACTIVITYADDHIGHLIGHTMEDIA = 6;

  private static final int LAYOUT_ACTIVITYADDMEDIA = 7;

  private static final int LAYOUT_ACTIVITYALLEPISODES = 8;

  private static final int LAYOUT_ACTIVITYBROADCASTADDDESTINATION = 9;

  private static final int LAYOUT_ACTIVITYBROADCASTDESTINATION = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  private static final int LAYOUT_ACTIVITYHASHTAGDETAILS = 12;

  private static final int LAYOUT_ACTIVITYINVITEDPEOPLE = 13;

  private static final int LAYOUT_ACTIVITYK3 = 14;

  private static final int LAYOUT_ACTIVITYK3VIDEO = 15;

  private static final int LAYOUT_ACTIVITYLOCATIONDETAILS = 16;

  private static final int LAYOUT_ACTIVITYPRIVACYSETTINGS = 17;

  private static final int LAYOUT_ACTIVITYRTADDNEW = 18;

  private static final int LAYOUT_ACTIVITYRTCT = 19;

  private static final int LAYOUT_ACTIVITYRTDETAILS = 20;

  private static final int LAYOUT_ACTIVITYRTSSCHEDULEDATEITEM = 21;

  private static final int LAYOUT_ACTIVITYSCROLLVIDEO = 22;

  private static final int LAYOUT_ACTIVITYSCROLLS = 23;

  private static final int LAYOUT_ACTIVITYSELECTCATEGORY = 24;

  private static final int LAYOUT_ACTIVITYSETTINGMENUNEW = 25;

  private static final int LAYOUT_ACTIVITYSETTINGMUTEDWORDNEW = 26;

  private static final int LAYOUT_ACTIVITYSHOWCASEADDLINK = 27;

  private static final int LAYOUT_ACTIVITYSHOWCASELIST = 28;

  private static final int LAYOUT_ACTIVITYWELCOME = 29;

  private static final int LAYOUT_ADAPTERCHATRECEIVER = 30;

  private static final int LAYOUT_ADAPTERCHATSENDER = 31;

  private static final int LAYOUT_BOTTOMSHEETADDSHOWCASE = 32;

  private static final int LAYOUT_BOTTOMSHEETSETTING = 33;

  private static final int LAYOUT_BOTTOMSHEETSHOWCASEACTION = 34;

  private static final int LAYOUT_DIALOGADDKEYMOMENTINFO = 35;

  private static final int LAYOUT_DIALOGRTDETAILS = 36;

  private static final int LAYOUT_FRAGMENTALLHOMEVIDEOS = 37;

  private static final int LAYOUT_FRAGMENTCOMMENTBOTTOMSHEET = 38;

  private static final int LAYOUT_FRAGMENTCOMMENTREPLYBOTTOMSHEET = 39;

  /**
   * In the static block this constant is paired with the fragment_expert_jalrivan resource, not
   * with a resource spelled like the constant. Dispatch follows that pairing, not the name; the
   * same holds for LAYOUT_ITEMEXPERTKHULKE and item_expert_jalrivan.
   */
  private static final int LAYOUT_FRAGMENTEXPERTKHULKE = 40;

  private static final int LAYOUT_FRAGMENTFOLLOWUNFOLLOWTIMELINE = 41;

  private static final int LAYOUT_FRAGMENTHOME = 42;

  private static final int LAYOUT_FRAGMENTINTERACTIONNOTIFICATION = 43;

  private static final int LAYOUT_ITEMADDKEYMOMENT = 44;

  private static final int LAYOUT_ITEMBREAKINGNEWS = 45;

  private static final int LAYOUT_ITEMEXPERTKHULKE = 46;

  private static final int LAYOUT_ITEMFOLLOWUNFOLLOW = 47;

  private static final int LAYOUT_ITEMFOLLOWERSNEW = 48;

  private static final int LAYOUT_ITEMFOLLOWING = 49;

  /**
   * Id 50 is the last id of dispatch group 0, because (50 - 1) / 50 = 0 in integer division.
   */
  private static final int LAYOUT_ITEMFORYOUNEWS = 50;

  /**
   * Id 51 opens group 1, because (51 - 1) / 50 = 1. Any layout given an id above 50 needs its case
   * in the second switch of getDataBinder, not the first.
   */
  private static final int LAYOUT_ITEMINNERROUNDTABLES = 51;

  private static final int LAYOUT_ITEMINVITEESLIST = 52;

  private static final int LAYOUT_ITEMJOINREQRT = 53;

  private static final int LAYOUT_ITEMK3SHARINGDIALOG = 54;

  private static final int LAYOUT_ITEMKEYMOMENTPREVIEW = 55;

  private static final int LAYOUT_ITEMMUTEDWORD = 56;

  private static final int LAYOUT_ITEMMUTEDWORDDIALOG = 57;

  private static final int LAYOUT_ITEMRTALLLIST = 58;

  private static final int LAYOUT_ITEMSCROLLMEDIA = 59;

  private static final int LAYOUT_ITEMSHOWCASE = 60;

  private static final int LAYOUT_ITEMSTICKYHEADERHOME = 61;

  private static final int LAYOUT_ITEMSTICKYHEADERRT = 62;

  private static final int LAYOUT_LAYOUTBK2ITEM = 63;

  private static final int LAYOUT_LAYOUTK3ITEM = 64;

  private static final int LAYOUT_LAYOUTNOTIFICATIONITEM = 65;

  private static final int LAYOUT_LAYOUTROUNDTABLESRV = 66;

  private static final int LAYOUT_LAYOUTSCROLLSITEM = 67;

  private static final int LAYOUT_LAYOUTSHORTVIDEORV = 68;

  private static final int LAYOUT_LISTINVITEBYNOTIITEM = 69;

  private static final int LAYOUT_NOTIFICATIONNEW = 70;

  private static final int LAYOUT_PASTRTLISTITEM = 71;

  private static final int LAYOUT_POSTINTERESTCELL = 72;

  private static final int LAYOUT_POSTPROFILECOMPLETIONCELL = 73;

  private static final int LAYOUT_POSTPROFILESUGGESTIONCELL = 74;

  private static final int LAYOUT_REQUESTACCESSDG = 75;

  private static final int LAYOUT_ROWPENDINGPROFILECOMPLETION = 76;

  private static final int LAYOUT_ROWSUGGESTEDOTHERPROFILES = 77;

  private static final int LAYOUT_SHOWIMAGEWITHTRANSPARENTBG = 78;

  /**
   * 79 is the highest id. It equals the number of constants and the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. A new layout would take 80, which still falls in group 1 since (80
   * - 1) / 50 = 1.
   */
  private static final int LAYOUT_VIEWTIMELINECUSTOM = 79;

  /**
   * Maps R.layout resource ids, which are large generated ints, to the dense local ids above. The
   * capacity of 79 equals the number of put calls below, so the array does not need to grow. The
   * static block below is the only writer in this file.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(79);

  static {
    // Each put pairs one resource id with its local constant. SparseIntArray keeps its keys sorted
    // and get uses binary search, so the order of these calls does not affect lookups. A resource
    // id put twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.accept_register_request, LAYOUT_ACCEPTREGISTERREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.acceptreject_noti_item, LAYOUT_ACCEPTREJECTNOTIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.action_completion_dialog, LAYOUT_ACTIONCOMPLETIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.action_dialog, LAYOUT_ACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_account_settings_new, LAYOUT_ACTIVITYACCOUNTSETTINGSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_add_highlight_media, LAYOUT_ACTIVITYADDHIGHLIGHTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_add_media, LAYOUT_ACTIVITYADDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_all_episodes, LAYOUT_ACTIVITYALLEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_broadcast_add_destination, LAYOUT_ACTIVITYBROADCASTADDDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_broadcast_destination, LAYOUT_ACTIVITYBROADCASTDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_hashtag_details, LAYOUT_ACTIVITYHASHTAGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_invited_people, LAYOUT_ACTIVITYINVITEDPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_k3, LAYOUT_ACTIVITYK3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_k3_video, LAYOUT_ACTIVITYK3VIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_location_details, LAYOUT_ACTIVITYLOCATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_privacy_settings, LAYOUT_ACTIVITYPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_rt_addnew, LAYOUT_ACTIVITYRTADDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_rt_ct, LAYOUT_ACTIVITYRTCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_rt_details, LAYOUT_ACTIVITYRTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_rt_sschedule_date_item, LAYOUT_ACTIVITYRTSSCHEDULEDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_scroll_video, LAYOUT_ACTIVITYSCROLLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_scrolls, LAYOUT_ACTIVITYSCROLLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_select_category, LAYOUT_ACTIVITYSELECTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_setting_menu_new, LAYOUT_ACTIVITYSETTINGMENUNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_setting_muted_word_new, LAYOUT_ACTIVITYSETTINGMUTEDWORDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_showcase_add_link, LAYOUT_ACTIVITYSHOWCASEADDLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_showcase_list, LAYOUT_ACTIVITYSHOWCASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.adapter_chat_receiver, LAYOUT_ADAPTERCHATRECEIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.adapter_chat_sender, LAYOUT_ADAPTERCHATSENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.bottom_sheet_add_showcase, LAYOUT_BOTTOMSHEETADDSHOWCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.bottom_sheet_setting, LAYOUT_BOTTOMSHEETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.bottom_sheet_showcase_action, LAYOUT_BOTTOMSHEETSHOWCASEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.dialog_add_key_moment_info, LAYOUT_DIALOGADDKEYMOMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.dialog_rt_details, LAYOUT_DIALOGRTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_all_home_videos, LAYOUT_FRAGMENTALLHOMEVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_comment_bottom_sheet, LAYOUT_FRAGMENTCOMMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_comment_reply_bottom_sheet, LAYOUT_FRAGMENTCOMMENTREPLYBOTTOMSHEET);
    // The resource fragment_expert_jalrivan is paired here with local id 40. This put is what
    // routes that layout to the LAYOUT_FRAGMENTEXPERTKHULKE case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_expert_jalrivan, LAYOUT_FRAGMENTEXPERTKHULKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_follow_un_follow_timeline, LAYOUT_FRAGMENTFOLLOWUNFOLLOWTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.fragment_interaction_notification, LAYOUT_FRAGMENTINTERACTIONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_add_key_moment, LAYOUT_ITEMADDKEYMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_breaking_news, LAYOUT_ITEMBREAKINGNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_expert_jalrivan, LAYOUT_ITEMEXPERTKHULKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_follow_unfollow, LAYOUT_ITEMFOLLOWUNFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_followers_new, LAYOUT_ITEMFOLLOWERSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_following, LAYOUT_ITEMFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_for_you_news, LAYOUT_ITEMFORYOUNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_inner_roundtables, LAYOUT_ITEMINNERROUNDTABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_invitees_list, LAYOUT_ITEMINVITEESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_joinreq_rt, LAYOUT_ITEMJOINREQRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_k3_sharing_dialog, LAYOUT_ITEMK3SHARINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_key_moment_preview, LAYOUT_ITEMKEYMOMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_muted_word, LAYOUT_ITEMMUTEDWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_muted_word_dialog, LAYOUT_ITEMMUTEDWORDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_rt_all_list, LAYOUT_ITEMRTALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_scroll_media, LAYOUT_ITEMSCROLLMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_showcase, LAYOUT_ITEMSHOWCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_sticky_header_home, LAYOUT_ITEMSTICKYHEADERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.item_sticky_header_rt, LAYOUT_ITEMSTICKYHEADERRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_bk2_item, LAYOUT_LAYOUTBK2ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_k3_item, LAYOUT_LAYOUTK3ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_notification_item, LAYOUT_LAYOUTNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_roundtables_rv, LAYOUT_LAYOUTROUNDTABLESRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_scrolls_item, LAYOUT_LAYOUTSCROLLSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.layout_short_video_rv, LAYOUT_LAYOUTSHORTVIDEORV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.list_invitebynoti_item, LAYOUT_LISTINVITEBYNOTIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.notification_new, LAYOUT_NOTIFICATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.past_rt_list_item, LAYOUT_PASTRTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.post_interest_cell, LAYOUT_POSTINTERESTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.post_profile_completion_cell, LAYOUT_POSTPROFILECOMPLETIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.post_profile_suggestion_cell, LAYOUT_POSTPROFILESUGGESTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.requestaccess_dg, LAYOUT_REQUESTACCESSDG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.row_pending_profile_completion, LAYOUT_ROWPENDINGPROFILECOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.row_suggested_other_profiles, LAYOUT_ROWSUGGESTEDOTHERPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.show_image_with_transparent_bg, LAYOUT_SHOWIMAGEWITHTRANSPARENTBG);
    // This is the last of 79 puts. Each LAYOUT_ constant appears exactly once as a value, so each
    // local id corresponds to one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrivan.app.R.layout.view_time_line_custom, LAYOUT_VIEWTIMELINECUSTOM);
  }

  /**
   * Returns the mappers of the data binding base adapters library and of the
   * com.beldetro.pro.uikit and com.jalrivan.meet modules. Bindings for their layouts are resolved
   * by those mappers, not by this class. The list is built fresh on every call, with capacity 3
   * for the three entries.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Each entry is a separate class named DataBinderMapperImpl in its own package. The fully
    // qualified names are needed because those classes share this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.beldetro.pro.uikit.DataBinderMapperImpl());
    result.add(new com.jalrivan.meet.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The flow runs from resource id to local id, then to
   * a group, then to a case, and finally the root's tag string picks the concrete class. Example:
   * R.layout.action_dialog gives local id 4 and group (4 - 1) / 50 = 0. A tag of
   * layout/action_dialog_0 then yields ConfirmDialogBinding, and any other tag, including
   * layout-ta/action_dialog_0, throws IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId gets 0 from SparseIntArray.get. That fails the test below and ends in
    // the final return null without the view being touched.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the view passed in, so for known layouts the view must be non-null; a
      // null view throws NullPointerException here. Every tag compared below has the form
      // layout/NAME_0 or layout-ta/NAME_0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with RuntimeException before any dispatch. This is separate
        // from the IllegalArgumentException thrown when a tag is present but matches no string in
        // its case.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50
      int group = (localizedLayoutId - 1) / 50;
      // Ids 1 to 50 land here. For example, 1 gives (1 - 1) / 50 = 0 and 50 gives 49 / 50 = 0 by
      // integer division.
      if (group == 0) {
        // Every id from 1 to 50 has a case below, and each case either returns or throws.
        switch(localizedLayoutId) {
          // Comparisons call equals on the string literal, so a tag that is not a String never
          // matches and falls through to the exception.
          case  LAYOUT_ACCEPTREGISTERREQUEST: {
            // The layout-ta variant yields AccessRequestBinding and the plain layout variant
            // yields RequestItemBinding. No tag can equal both strings, so the order of the two
            // checks does not change the result.
            if ("layout-ta/accept_register_request_0".equals(tag)) {
              return new AccessRequestBinding(bindingComponent, view);
            }
            if ("layout/accept_register_request_0".equals(tag)) {
              return new RequestItemBinding(bindingComponent, view);
            }
            // The message includes the received tag. That shows whether the view carried a variant
            // this case does not accept or a tag belonging to another layout.
            throw new IllegalArgumentException("The tag for accept_register_request is invalid. Received: " + tag);
          }
          // Cases with one check, like this one, accept only the layout/ tag. A layout-ta/ tag for
          // the same layout is rejected with IllegalArgumentException.
          case  LAYOUT_ACCEPTREJECTNOTIITEM: {
            if ("layout/acceptreject_noti_item_0".equals(tag)) {
              return new ProfileNotifyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for acceptreject_noti_item is invalid. Received: " + tag);
          }
          // The binding class need not share the layout's name. action_completion_dialog yields
          // ActionDialogBinding, while action_dialog in the next case yields ConfirmDialogBinding.
          // Changing either pairing changes which class callers receive for that tag.
          case  LAYOUT_ACTIONCOMPLETIONDIALOG: {
            if ("layout/action_completion_dialog_0".equals(tag)) {
              return new ActionDialogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for action_completion_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIONDIALOG: {
            if ("layout/action_dialog_0".equals(tag)) {
              return new ConfirmDialogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for action_dialog is invalid. Received: " + tag);
          }
          // Here the plain layout/ tag is checked first and yields AccountSettingsBindingImpl. The
          // layout-ta/ tag yields AccountSettingsFormBindingImpl.
          case  LAYOUT_ACTIVITYACCOUNTSETTINGSNEW: {
            if ("layout/activity_account_settings_new_0".equals(tag)) {
              return new AccountSettingsBindingImpl(bindingComponent, view);
            }
            if ("layout-ta/activity_account_settings_new_0".equals(tag)) {
              return new AccountSettingsFormBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_account_settings_new is invalid. Received: " + tag);
          }
          // activity_add_highlight_media and activity_add_media, the next case, are separate
          // layouts with local ids 6 and 7. They produce CreatePostBinding and PostCreateBinding
          // respectively, and each case checks only its own tag.
          case  LAYOUT_ACTIVITYADDHIGHLIGHTMEDIA: {
            if ("layout/activity_add_highlight_media_0".equals(tag)) {
              return new CreatePostBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_highlight_media is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYADDMEDIA: {
            if ("layout/activity_add_media_0".equals(tag)) {
              return new PostCreateBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_media is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYALLEPISODES: {
            if ("layout/activity_all_episodes_0".equals(tag)) {
              return new EpisodesBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_all_episodes is invalid. Received: " + tag);
          }
          // The add-destination layout yields ConnectAccountsBinding, while
          // activity_broadcast_destination in the next case yields BroadcastDestinationBinding.
          case  LAYOUT_ACTIVITYBROADCASTADDDESTINATION: {
            if ("layout/activity_broadcast_add_destination_0".equals(tag)) {
              return new ConnectAccountsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_broadcast_add_destination is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYBROADCASTDESTINATION: {
            if ("layout/activity_broadcast_destination_0".equals(tag)) {
              return new BroadcastDestinationBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_broadcast_destination is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYFEEDBACK: {
            if ("layout/activity_feedback_0".equals(tag)) {
              return new FeedbackBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
          }
          // activity_hashtag_details yields UserProfileBinding. row_suggested_other_profiles in
          // group 1 yields a different class, UserProfileBinding2.
          case  LAYOUT_ACTIVITYHASHTAGDETAILS: {
            if ("layout/activity_hashtag_details_0".equals(tag)) {
              return new UserProfileBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_hashtag_details is invalid. Received: " + tag);
          }
          // The plain layout/ tag gives InviteManageBinding and the layout-ta/ tag gives
          // InviteManageAltBinding.
          case  LAYOUT_ACTIVITYINVITEDPEOPLE: {
            if ("layout/activity_invited_people_0".equals(tag)) {
              return new InviteManageBinding(bindingComponent, view);
            }
            if ("layout-ta/activity_invited_people_0".equals(tag)) {
              return new InviteManageAltBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_invited_people is invalid. Received: " + tag);
          }
          // The plain layout/ tag gives K3ListBinding and the layout-ta/ tag gives K3ListBinding2.
          case  LAYOUT_ACTIVITYK3: {
            if ("layout/activity_k3_0".equals(tag)) {
              return new K3ListBinding(bindingComponent, view);
            }
            if ("layout-ta/activity_k3_0".equals(tag)) {
              return new K3ListBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_k3 is invalid. Received: " + tag);
          }
          // The layout-ta/ tag is tested first here and yields TrimDetailsBinding, while layout/
          // yields TrimScreenBinding. The checked order varies between cases but has no effect,
          // since the tags are distinct.
          case  LAYOUT_ACTIVITYK3VIDEO: {
            if ("layout-ta/activity_k3_video_0".equals(tag)) {
              return new TrimDetailsBinding(bindingComponent, view);
            }
            if ("layout/activity_k3_video_0".equals(tag)) {
              return new TrimScreenBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_k3_video is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYLOCATIONDETAILS: {
            if ("layout/activity_location_details_0".equals(tag)) {
              return new TopPostsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_location_details is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPRIVACYSETTINGS: {
            if ("layout/activity_privacy_settings_0".equals(tag)) {
              return new PrivacySettingsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
          }
          // The layout-ta/ tag yields AddEventDetailsBinding and the layout/ tag yields
          // CreateRoundTableBinding.
          case  LAYOUT_ACTIVITYRTADDNEW: {
            if ("layout-ta/activity_rt_addnew_0".equals(tag)) {
              return new AddEventDetailsBinding(bindingComponent, view);
            }
            if ("layout/activity_rt_addnew_0".equals(tag)) {
              return new CreateRoundTableBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rt_addnew is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYRTCT: {
            if ("layout/activity_rt_ct_0".equals(tag)) {
              return new CategoryTagBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rt_ct is invalid. Received: " + tag);
          }
          // ActivityRtDetailsBinding is imported from the databinding package, while RtEditBinding
          // for the layout-ta/ variant comes from app.binding.
          case  LAYOUT_ACTIVITYRTDETAILS: {
            if ("layout-ta/activity_rt_details_0".equals(tag)) {
              return new RtEditBinding(bindingComponent, view);
            }
            if ("layout/activity_rt_details_0".equals(tag)) {
              return new ActivityRtDetailsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rt_details is invalid. Received: " + tag);
          }
          // This layout yields TextPairThumbnailBinding even though its resource name starts with
          // activity_.
          case  LAYOUT_ACTIVITYRTSSCHEDULEDATEITEM: {
            if ("layout/activity_rt_sschedule_date_item_0".equals(tag)) {
              return new TextPairThumbnailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rt_sschedule_date_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSCROLLVIDEO: {
            if ("layout/activity_scroll_video_0".equals(tag)) {
              return new TripFormBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_scroll_video is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSCROLLS: {
            if ("layout/activity_scrolls_0".equals(tag)) {
              return new K3ScreenBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_scrolls is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSELECTCATEGORY: {
            if ("layout/activity_select_category_0".equals(tag)) {
              return new GalleryBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_select_category is invalid. Received: " + tag);
          }
          // The layout/ tag gives SettingsBinding and the layout-ta/ tag gives SettingsBinding2.
          case  LAYOUT_ACTIVITYSETTINGMENUNEW: {
            if ("layout/activity_setting_menu_new_0".equals(tag)) {
              return new SettingsBinding(bindingComponent, view);
            }
            if ("layout-ta/activity_setting_menu_new_0".equals(tag)) {
              return new SettingsBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_setting_menu_new is invalid. Received: " + tag);
          }
          // The layout/ tag gives CyvaNorBinding and the layout-ta/ tag gives
          // CyvaNorLayoutBinding.
          case  LAYOUT_ACTIVITYSETTINGMUTEDWORDNEW: {
            if ("layout/activity_setting_muted_word_new_0".equals(tag)) {
              return new CyvaNorBinding(bindingComponent, view);
            }
            if ("layout-ta/activity_setting_muted_word_new_0".equals(tag)) {
              return new CyvaNorLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_setting_muted_word_new is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSHOWCASEADDLINK: {
            if ("layout/activity_showcase_add_link_0".equals(tag)) {
              return new AddLinkBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_showcase_add_link is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSHOWCASELIST: {
            if ("layout/activity_showcase_list_0".equals(tag)) {
              return new ToolbarRecyclerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_showcase_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYWELCOME: {
            if ("layout/activity_welcome_0".equals(tag)) {
              return new ProfileEditBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
          }
          // ChatReceiverBinding, and ChatSenderBinding in the next case, are imported from the
          // binding package rather than app.binding.
          case  LAYOUT_ADAPTERCHATRECEIVER: {
            if ("layout/adapter_chat_receiver_0".equals(tag)) {
              return new ChatReceiverBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for adapter_chat_receiver is invalid. Received: " + tag);
          }
          case  LAYOUT_ADAPTERCHATSENDER: {
            if ("layout/adapter_chat_sender_0".equals(tag)) {
              return new ChatSenderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for adapter_chat_sender is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEETADDSHOWCASE: {
            if ("layout/bottom_sheet_add_showcase_0".equals(tag)) {
              return new AddContentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_add_showcase is invalid. Received: " + tag);
          }
          // bottom_sheet_setting yields CommentActionsBinding, and bottom_sheet_showcase_action
          // two cases below yields ShowCaseTopBinding.
          case  LAYOUT_BOTTOMSHEETSETTING: {
            if ("layout/bottom_sheet_setting_0".equals(tag)) {
              return new CommentActionsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_setting is invalid. Received: " + tag);
          }
          case  LAYOUT_BOTTOMSHEETSHOWCASEACTION: {
            if ("layout/bottom_sheet_showcase_action_0".equals(tag)) {
              return new ShowCaseTopBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_showcase_action is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGADDKEYMOMENTINFO: {
            if ("layout/dialog_add_key_moment_info_0".equals(tag)) {
              return new KeyMomentsDialogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_key_moment_info is invalid. Received: " + tag);
          }
          // The layout-ta/ tag yields SessionDetailsBinding and the layout/ tag yields
          // PostDetailsBinding.
          case  LAYOUT_DIALOGRTDETAILS: {
            if ("layout-ta/dialog_rt_details_0".equals(tag)) {
              return new SessionDetailsBinding(bindingComponent, view);
            }
            if ("layout/dialog_rt_details_0".equals(tag)) {
              return new PostDetailsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_rt_details is invalid. Received: " + tag);
          }
          // fragment_all_home_videos yields HomeFeedBinding, a class distinct from
          // HomeFeedBinding2, which the layout/ variant of fragment_expert_jalrivan yields below.
          case  LAYOUT_FRAGMENTALLHOMEVIDEOS: {
            if ("layout/fragment_all_home_videos_0".equals(tag)) {
              return new HomeFeedBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_all_home_videos is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCOMMENTBOTTOMSHEET: {
            if ("layout/fragment_comment_bottom_sheet_0".equals(tag)) {
              return new LiveChatBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_comment_bottom_sheet is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCOMMENTREPLYBOTTOMSHEET: {
            if ("layout/fragment_comment_reply_bottom_sheet_0".equals(tag)) {
              return new ViewersInteractionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_comment_reply_bottom_sheet is invalid. Received: " + tag);
          }
          // Local id 40 is reached for the fragment_expert_jalrivan resource. Its layout-ta/ tag
          // yields ExpertPostBinding and its layout/ tag yields HomeFeedBinding2.
          case  LAYOUT_FRAGMENTEXPERTKHULKE: {
            if ("layout-ta/fragment_expert_jalrivan_0".equals(tag)) {
              return new ExpertPostBinding(bindingComponent, view);
            }
            if ("layout/fragment_expert_jalrivan_0".equals(tag)) {
              return new HomeFeedBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_expert_jalrivan is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTFOLLOWUNFOLLOWTIMELINE: {
            if ("layout/fragment_follow_un_follow_timeline_0".equals(tag)) {
              return new FollowListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_follow_un_follow_timeline is invalid. Received: " + tag);
          }
          // fragment_home yields ProfileBinding. The class name does not follow the layout name,
          // so a screen's binding is best traced through its tag in this switch.
          case  LAYOUT_FRAGMENTHOME: {
            if ("layout/fragment_home_0".equals(tag)) {
              return new ProfileBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTINTERACTIONNOTIFICATION: {
            if ("layout/fragment_interaction_notification_0".equals(tag)) {
              return new NotificationInteractionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_interaction_notification is invalid. Received: " + tag);
          }
          // The layout-ta/ tag yields EditTitleBinding and the layout/ tag yields
          // TitleTimeFormBinding.
          case  LAYOUT_ITEMADDKEYMOMENT: {
            if ("layout-ta/item_add_key_moment_0".equals(tag)) {
              return new EditTitleBinding(bindingComponent, view);
            }
            if ("layout/item_add_key_moment_0".equals(tag)) {
              return new TitleTimeFormBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_add_key_moment is invalid. Received: " + tag);
          }
          // item_breaking_news yields NewsItemBindingImpl, while item_for_you_news at id 50 yields
          // NewsItemBinding.
          case  LAYOUT_ITEMBREAKINGNEWS: {
            if ("layout/item_breaking_news_0".equals(tag)) {
              return new NewsItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_breaking_news is invalid. Received: " + tag);
          }
          // Two variants, "layout/" and "layout-ta/": both yield ExpertItemAltBinding, since the
          // layout binds no views (ItemForYouNewsBinding is item_for_you_news's).
          case  LAYOUT_ITEMEXPERTKHULKE: {
            if ("layout/item_expert_jalrivan_0".equals(tag)) {
              return new ExpertItemAltBinding(bindingComponent, view);
            }
            if ("layout-ta/item_expert_jalrivan_0".equals(tag)) {
              return new ExpertItemAltBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_expert_jalrivan is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFOLLOWUNFOLLOW: {
            if ("layout/item_follow_unfollow_0".equals(tag)) {
              return new UserCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_follow_unfollow is invalid. Received: " + tag);
          }
          // item_followers_new yields UserCardBinding2, while item_follow_unfollow in the case
          // above yields UserCardBinding.
          case  LAYOUT_ITEMFOLLOWERSNEW: {
            if ("layout/item_followers_new_0".equals(tag)) {
              return new UserCardBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_followers_new is invalid. Received: " + tag);
          }
          // The layout-ta/ tag yields FollowerCardLayoutBinding and the layout/ tag yields
          // FollowerCardBinding.
          case  LAYOUT_ITEMFOLLOWING: {
            if ("layout-ta/item_following_0".equals(tag)) {
              return new FollowerCardLayoutBinding(bindingComponent, view);
            }
            if ("layout/item_following_0".equals(tag)) {
              return new FollowerCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_following is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFORYOUNEWS: {
            if ("layout/item_for_you_news_0".equals(tag)) {
              return new NewsItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_for_you_news is invalid. Received: " + tag);
          }
        }
        // Reached only for an id from 1 to 50 that has no case. Since all fifty ids have one, a
        // constant added in this range without a case would produce null here instead of an
        // exception.
        return null;
      }
      // Ids 51 to 79 land here; for example, 79 gives (79 - 1) / 50 = 1. Ids of 101 and above
      // would form group 2, which has no branch and falls to the final return null.
      if (group == 1) {
        switch(localizedLayoutId) {
          // item_inner_roundtables has id 51 and is the first case of this group. Each case here
          // either returns for a matching tag or throws.
          case  LAYOUT_ITEMINNERROUNDTABLES: {
            if ("layout/item_inner_roundtables_0".equals(tag)) {
              return new RoundtableThumbnailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_inner_roundtables is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMINVITEESLIST: {
            if ("layout/item_invitees_list_0".equals(tag)) {
              return new InviteeCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_invitees_list is invalid. Received: " + tag);
          }
          // item_joinreq_rt yields FollowUnfollowCardBinding, while list_invitebynoti_item further
          // down yields FollowUnfollowBinding.
          case  LAYOUT_ITEMJOINREQRT: {
            if ("layout/item_joinreq_rt_0".equals(tag)) {
              return new FollowUnfollowCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_joinreq_rt is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMK3SHARINGDIALOG: {
            if ("layout/item_k3_sharing_dialog_0".equals(tag)) {
              return new ShareSheetBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_k3_sharing_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMKEYMOMENTPREVIEW: {
            if ("layout/item_key_moment_preview_0".equals(tag)) {
              return new ModPreviewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_key_moment_preview is invalid. Received: " + tag);
          }
          // The layout/ tag gives MutedWordItemBinding and the layout-ta/ tag gives
          // MutedWordItemViewBinding. item_muted_word_dialog in the next case yields
          // MuteWordBinding.
          case  LAYOUT_ITEMMUTEDWORD: {
            if ("layout/item_muted_word_0".equals(tag)) {
              return new MutedWordItemBinding(bindingComponent, view);
            }
            if ("layout-ta/item_muted_word_0".equals(tag)) {
              return new MutedWordItemViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_muted_word is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMUTEDWORDDIALOG: {
            if ("layout/item_muted_word_dialog_0".equals(tag)) {
              return new MuteWordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_muted_word_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMRTALLLIST: {
            if ("layout/item_rt_all_list_0".equals(tag)) {
              return new RoundTableItemListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_rt_all_list is invalid. Received: " + tag);
          }
          // ScrollMediaItemBinding is imported from the binding package rather than app.binding.
          case  LAYOUT_ITEMSCROLLMEDIA: {
            if ("layout/item_scroll_media_0".equals(tag)) {
              return new ScrollMediaItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_scroll_media is invalid. Received: " + tag);
          }
          // item_showcase yields PostItemBinding. PostItemBinding2 and PostItemBinding3 are
          // produced by the layout-ta/ variants of layout_bk2_item and layout_k3_item below.
          case  LAYOUT_ITEMSHOWCASE: {
            if ("layout/item_showcase_0".equals(tag)) {
              return new PostItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_showcase is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSTICKYHEADERHOME: {
            if ("layout/item_sticky_header_home_0".equals(tag)) {
              return new RtFilterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_sticky_header_home is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSTICKYHEADERRT: {
            if ("layout/item_sticky_header_rt_0".equals(tag)) {
              return new CategoryTabsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_sticky_header_rt is invalid. Received: " + tag);
          }
          // The layout/ tag gives VideoPostBinding and the layout-ta/ tag gives PostItemBinding2.
          // The two variants of one layout build different classes, so callers cannot rely on one
          // binding type per layout id.
          case  LAYOUT_LAYOUTBK2ITEM: {
            if ("layout/layout_bk2_item_0".equals(tag)) {
              return new VideoPostBinding(bindingComponent, view);
            }
            if ("layout-ta/layout_bk2_item_0".equals(tag)) {
              return new PostItemBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_bk2_item is invalid. Received: " + tag);
          }
          // The layout/ tag gives FeedItemBinding2 and the layout-ta/ tag gives PostItemBinding3.
          case  LAYOUT_LAYOUTK3ITEM: {
            if ("layout/layout_k3_item_0".equals(tag)) {
              return new FeedItemBinding2(bindingComponent, view);
            }
            if ("layout-ta/layout_k3_item_0".equals(tag)) {
              return new PostItemBinding3(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_k3_item is invalid. Received: " + tag);
          }
          // layout_notification_item yields RoundTableItemBinding, and notification_new further
          // down yields StatsPanelBinding.
          case  LAYOUT_LAYOUTNOTIFICATIONITEM: {
            if ("layout/layout_notification_item_0".equals(tag)) {
              return new RoundTableItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_notification_item is invalid. Received: " + tag);
          }
          // layout_roundtables_rv yields VideoListBinding, and layout_short_video_rv two cases
          // below yields ShortVideosBinding.
          case  LAYOUT_LAYOUTROUNDTABLESRV: {
            if ("layout/layout_roundtables_rv_0".equals(tag)) {
              return new VideoListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_roundtables_rv is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTSCROLLSITEM: {
            if ("layout/layout_scrolls_item_0".equals(tag)) {
              return new VideoPostBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_scrolls_item is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTSHORTVIDEORV: {
            if ("layout/layout_short_video_rv_0".equals(tag)) {
              return new ShortVideosBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_short_video_rv is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTINVITEBYNOTIITEM: {
            if ("layout/list_invitebynoti_item_0".equals(tag)) {
              return new FollowUnfollowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for list_invitebynoti_item is invalid. Received: " + tag);
          }
          case  LAYOUT_NOTIFICATIONNEW: {
            if ("layout/notification_new_0".equals(tag)) {
              return new StatsPanelBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for notification_new is invalid. Received: " + tag);
          }
          case  LAYOUT_PASTRTLISTITEM: {
            if ("layout/past_rt_list_item_0".equals(tag)) {
              return new PastItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for past_rt_list_item is invalid. Received: " + tag);
          }
          case  LAYOUT_POSTINTERESTCELL: {
            if ("layout/post_interest_cell_0".equals(tag)) {
              return new InterestsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for post_interest_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_POSTPROFILECOMPLETIONCELL: {
            if ("layout/post_profile_completion_cell_0".equals(tag)) {
              return new ProfileCompletionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for post_profile_completion_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_POSTPROFILESUGGESTIONCELL: {
            if ("layout/post_profile_suggestion_cell_0".equals(tag)) {
              return new SuggestedProfilesBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for post_profile_suggestion_cell is invalid. Received: " + tag);
          }
          case  LAYOUT_REQUESTACCESSDG: {
            if ("layout/requestaccess_dg_0".equals(tag)) {
              return new ResponseDialogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for requestaccess_dg is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWPENDINGPROFILECOMPLETION: {
            if ("layout/row_pending_profile_completion_0".equals(tag)) {
              return new FieldItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_pending_profile_completion is invalid. Received: " + tag);
          }
          case  LAYOUT_ROWSUGGESTEDOTHERPROFILES: {
            if ("layout/row_suggested_other_profiles_0".equals(tag)) {
              return new UserProfileBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_suggested_other_profiles is invalid. Received: " + tag);
          }
          case  LAYOUT_SHOWIMAGEWITHTRANSPARENTBG: {
            if ("layout/show_image_with_transparent_bg_0".equals(tag)) {
              return new ShowImageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for show_image_with_transparent_bg is invalid. Received: " + tag);
          }
          // This is the last case, id 79. Its layout/ tag gives VideoTrimBinding and its
          // layout-ta/ tag gives VideoTrimBinding2.
          case  LAYOUT_VIEWTIMELINECUSTOM: {
            if ("layout/view_time_line_custom_0".equals(tag)) {
              return new VideoTrimBinding(bindingComponent, view);
            }
            if ("layout-ta/view_time_line_custom_0".equals(tag)) {
              return new VideoTrimBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_time_line_custom is invalid. Received: " + tag);
          }
        }
        // As with the group 0 fallback, this is reached only if an id from 51 to 79 lacked a case.
        // Every id in that range has one.
        return null;
      }
    }
    // Reached for any layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP and for any local id outside
    // groups 0 and 1. Returning null rather than throwing tells the caller that this mapper has no
    // binding for the id.
    return null;
  }

  /**
   * Reverse lookup from a root tag, such as layout/action_dialog_0, to R.layout.action_dialog. It
   * returns 0 both for a null tag and for an unknown one; Android never assigns 0 as a resource
   * id, so callers can test for it.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This first use of LayoutTagMap triggers that nested class's static initialiser. The map is
    // therefore built on the first getLayoutId call rather than when this class loads.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // tmpVal is unboxed only when it is non-null. Returning tmpVal directly on a miss would throw
    // NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for roots that arrive as an array; only the tag of views[0] is examined.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read. Reading it would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if (views == null || views.length == 0) {
      return null;
    }
    // This uses the same lookup as the single-view overload, so an unknown layoutId skips the tag
    // check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        // As in the single-view overload, a known layout whose first root has no tag throws here.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a BR id into its property name through BrIdNames. For example, 16 gives user and 0 gives
   * _all, while an id outside 0 to 17 gives null, which is SparseArray.get's default. The first
   * call initialises BrIdNames.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return BrIdNames.brIdToName.get(localId);
  }

  /**
   * Holds the tag-to-resource-id entries used by getLayoutId. Both variants of a two-variant
   * layout map to the same resource id; for example, layout/activity_k3_0 and
   * layout-ta/activity_k3_0 both give R.layout.activity_k3. The map is therefore many-to-one, and
   * only getDataBinder tells the variants apart.
   */
  public static final class LayoutTagMap {
    /**
     * The capacity of 97 equals the number of distinct tags that getDataBinder accepts: one for
     * each of the 79 layouts plus 18 layout-ta/ variants.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(97);

    static {

      // Entries are keyed by the exact tag string. A tag that differs in any character, such as
      // one without the _0 suffix, has no entry, and getLayoutId returns 0 for it.
      tagToLayoutId.put("layout-ta/accept_register_request_0", com.jalrivan.app.R.layout.accept_register_request);
      tagToLayoutId.put("layout/accept_register_request_0", com.jalrivan.app.R.layout.accept_register_request);
      tagToLayoutId.put("layout/acceptreject_noti_item_0", com.jalrivan.app.R.layout.acceptreject_noti_item);
      tagToLayoutId.put("layout/action_completion_dialog_0", com.jalrivan.app.R.layout.action_completion_dialog);
      tagToLayoutId.put("layout/action_dialog_0", com.jalrivan.app.R.layout.action_dialog);
      tagToLayoutId.put("layout/activity_account_settings_new_0", com.jalrivan.app.R.layout.activity_account_settings_new);
      tagToLayoutId.put("layout-ta/activity_account_settings_new_0", com.jalrivan.app.R.layout.activity_account_settings_new);
      tagToLayoutId.put("layout/activity_add_highlight_media_0", com.jalrivan.app.R.layout.activity_add_highlight_media);
      // The tags for activity_add_media, activity_all_episodes and the two broadcast layouts go
      // through MapUtils.putLayouts. That method receives the first resource id, then the map,
      // then that id's tag, followed by three more id and tag pairs. What it stores decides
      // whether getLayoutId resolves these tags.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.activity_add_media, tagToLayoutId, "layout/activity_add_media_0",
          com.jalrivan.app.R.layout.activity_all_episodes, "layout/activity_all_episodes_0",
          com.jalrivan.app.R.layout.activity_broadcast_add_destination, "layout/activity_broadcast_add_destination_0",
          com.jalrivan.app.R.layout.activity_broadcast_destination, "layout/activity_broadcast_destination_0");
      tagToLayoutId.put("layout/activity_feedback_0", com.jalrivan.app.R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_hashtag_details_0", com.jalrivan.app.R.layout.activity_hashtag_details);
      tagToLayoutId.put("layout/activity_invited_people_0", com.jalrivan.app.R.layout.activity_invited_people);
      tagToLayoutId.put("layout-ta/activity_invited_people_0", com.jalrivan.app.R.layout.activity_invited_people);
      tagToLayoutId.put("layout/activity_k3_0", com.jalrivan.app.R.layout.activity_k3);
      tagToLayoutId.put("layout-ta/activity_k3_0", com.jalrivan.app.R.layout.activity_k3);
      // For activity_k3_video the layout-ta/ entry is put before the layout/ one. HashMap keys are
      // independent, so the order of puts does not affect lookups.
      tagToLayoutId.put("layout-ta/activity_k3_video_0", com.jalrivan.app.R.layout.activity_k3_video);
      tagToLayoutId.put("layout/activity_k3_video_0", com.jalrivan.app.R.layout.activity_k3_video);
      tagToLayoutId.put("layout/activity_location_details_0", com.jalrivan.app.R.layout.activity_location_details);
      tagToLayoutId.put("layout/activity_privacy_settings_0", com.jalrivan.app.R.layout.activity_privacy_settings);
      tagToLayoutId.put("layout-ta/activity_rt_addnew_0", com.jalrivan.app.R.layout.activity_rt_addnew);
      tagToLayoutId.put("layout/activity_rt_addnew_0", com.jalrivan.app.R.layout.activity_rt_addnew);
      tagToLayoutId.put("layout/activity_rt_ct_0", com.jalrivan.app.R.layout.activity_rt_ct);
      tagToLayoutId.put("layout-ta/activity_rt_details_0", com.jalrivan.app.R.layout.activity_rt_details);
      tagToLayoutId.put("layout/activity_rt_details_0", com.jalrivan.app.R.layout.activity_rt_details);
      tagToLayoutId.put("layout/activity_rt_sschedule_date_item_0", com.jalrivan.app.R.layout.activity_rt_sschedule_date_item);
      tagToLayoutId.put("layout/activity_scroll_video_0", com.jalrivan.app.R.layout.activity_scroll_video);
      tagToLayoutId.put("layout/activity_scrolls_0", com.jalrivan.app.R.layout.activity_scrolls);
      tagToLayoutId.put("layout/activity_select_category_0", com.jalrivan.app.R.layout.activity_select_category);
      tagToLayoutId.put("layout/activity_setting_menu_new_0", com.jalrivan.app.R.layout.activity_setting_menu_new);
      tagToLayoutId.put("layout-ta/activity_setting_menu_new_0", com.jalrivan.app.R.layout.activity_setting_menu_new);
      tagToLayoutId.put("layout/activity_setting_muted_word_new_0", com.jalrivan.app.R.layout.activity_setting_muted_word_new);
      tagToLayoutId.put("layout-ta/activity_setting_muted_word_new_0", com.jalrivan.app.R.layout.activity_setting_muted_word_new);
      // Same call shape for the showcase, welcome and chat receiver layouts, local ids 27 to 30.
      // Each tag here is a layout/ tag, matching the single-tag cases in getDataBinder.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.activity_showcase_add_link, tagToLayoutId, "layout/activity_showcase_add_link_0",
          com.jalrivan.app.R.layout.activity_showcase_list, "layout/activity_showcase_list_0",
          com.jalrivan.app.R.layout.activity_welcome, "layout/activity_welcome_0",
          com.jalrivan.app.R.layout.adapter_chat_receiver, "layout/adapter_chat_receiver_0");
      // Local ids 31 to 34: chat sender and the three bottom sheets, each with only a layout/ tag.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.adapter_chat_sender, tagToLayoutId, "layout/adapter_chat_sender_0",
          com.jalrivan.app.R.layout.bottom_sheet_add_showcase, "layout/bottom_sheet_add_showcase_0",
          com.jalrivan.app.R.layout.bottom_sheet_setting, "layout/bottom_sheet_setting_0",
          com.jalrivan.app.R.layout.bottom_sheet_showcase_action, "layout/bottom_sheet_showcase_action_0");
      tagToLayoutId.put("layout/dialog_add_key_moment_info_0", com.jalrivan.app.R.layout.dialog_add_key_moment_info);
      tagToLayoutId.put("layout-ta/dialog_rt_details_0", com.jalrivan.app.R.layout.dialog_rt_details);
      tagToLayoutId.put("layout/dialog_rt_details_0", com.jalrivan.app.R.layout.dialog_rt_details);
      tagToLayoutId.put("layout/fragment_all_home_videos_0", com.jalrivan.app.R.layout.fragment_all_home_videos);
      tagToLayoutId.put("layout/fragment_comment_bottom_sheet_0", com.jalrivan.app.R.layout.fragment_comment_bottom_sheet);
      tagToLayoutId.put("layout/fragment_comment_reply_bottom_sheet_0", com.jalrivan.app.R.layout.fragment_comment_reply_bottom_sheet);
      tagToLayoutId.put("layout-ta/fragment_expert_jalrivan_0", com.jalrivan.app.R.layout.fragment_expert_jalrivan);
      tagToLayoutId.put("layout/fragment_expert_jalrivan_0", com.jalrivan.app.R.layout.fragment_expert_jalrivan);
      tagToLayoutId.put("layout/fragment_follow_un_follow_timeline_0", com.jalrivan.app.R.layout.fragment_follow_un_follow_timeline);
      tagToLayoutId.put("layout/fragment_home_0", com.jalrivan.app.R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_interaction_notification_0", com.jalrivan.app.R.layout.fragment_interaction_notification);
      tagToLayoutId.put("layout-ta/item_add_key_moment_0", com.jalrivan.app.R.layout.item_add_key_moment);
      tagToLayoutId.put("layout/item_add_key_moment_0", com.jalrivan.app.R.layout.item_add_key_moment);
      tagToLayoutId.put("layout/item_breaking_news_0", com.jalrivan.app.R.layout.item_breaking_news);
      tagToLayoutId.put("layout/item_expert_jalrivan_0", com.jalrivan.app.R.layout.item_expert_jalrivan);
      tagToLayoutId.put("layout-ta/item_expert_jalrivan_0", com.jalrivan.app.R.layout.item_expert_jalrivan);
      tagToLayoutId.put("layout/item_follow_unfollow_0", com.jalrivan.app.R.layout.item_follow_unfollow);
      tagToLayoutId.put("layout/item_followers_new_0", com.jalrivan.app.R.layout.item_followers_new);
      tagToLayoutId.put("layout-ta/item_following_0", com.jalrivan.app.R.layout.item_following);
      tagToLayoutId.put("layout/item_following_0", com.jalrivan.app.R.layout.item_following);
      tagToLayoutId.put("layout/item_for_you_news_0", com.jalrivan.app.R.layout.item_for_you_news);
      tagToLayoutId.put("layout/item_inner_roundtables_0", com.jalrivan.app.R.layout.item_inner_roundtables);
      // item_invitees_list through item_key_moment_preview, local ids 52 to 55, are passed with
      // the same argument order.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.item_invitees_list, tagToLayoutId, "layout/item_invitees_list_0",
          com.jalrivan.app.R.layout.item_joinreq_rt, "layout/item_joinreq_rt_0",
          com.jalrivan.app.R.layout.item_k3_sharing_dialog, "layout/item_k3_sharing_dialog_0",
          com.jalrivan.app.R.layout.item_key_moment_preview, "layout/item_key_moment_preview_0");
      tagToLayoutId.put("layout/item_muted_word_0", com.jalrivan.app.R.layout.item_muted_word);
      tagToLayoutId.put("layout-ta/item_muted_word_0", com.jalrivan.app.R.layout.item_muted_word);
      tagToLayoutId.put("layout/item_muted_word_dialog_0", com.jalrivan.app.R.layout.item_muted_word_dialog);
      tagToLayoutId.put("layout/item_rt_all_list_0", com.jalrivan.app.R.layout.item_rt_all_list);
      // Local ids 59 to 62: scroll media, showcase and the two sticky headers.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.item_scroll_media, tagToLayoutId, "layout/item_scroll_media_0",
          com.jalrivan.app.R.layout.item_showcase, "layout/item_showcase_0",
          com.jalrivan.app.R.layout.item_sticky_header_home, "layout/item_sticky_header_home_0",
          com.jalrivan.app.R.layout.item_sticky_header_rt, "layout/item_sticky_header_rt_0");
      // Unlike the other calls, one resource id appears twice here, once with its layout/ tag and
      // once with its layout-ta/ tag. This covers both variants of layout_bk2_item and of
      // layout_k3_item that getDataBinder tells apart.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.layout_bk2_item, tagToLayoutId, "layout/layout_bk2_item_0",
          com.jalrivan.app.R.layout.layout_bk2_item, "layout-ta/layout_bk2_item_0",
          com.jalrivan.app.R.layout.layout_k3_item, "layout/layout_k3_item_0",
          com.jalrivan.app.R.layout.layout_k3_item, "layout-ta/layout_k3_item_0");
      // This call and the next two cover local ids 65 to 76, all of them layouts with only a
      // layout/ tag.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.layout_notification_item, tagToLayoutId, "layout/layout_notification_item_0",
          com.jalrivan.app.R.layout.layout_roundtables_rv, "layout/layout_roundtables_rv_0",
          com.jalrivan.app.R.layout.layout_scrolls_item, "layout/layout_scrolls_item_0",
          com.jalrivan.app.R.layout.layout_short_video_rv, "layout/layout_short_video_rv_0");
      MapUtils.putLayouts(com.jalrivan.app.R.layout.list_invitebynoti_item, tagToLayoutId, "layout/list_invitebynoti_item_0",
          com.jalrivan.app.R.layout.notification_new, "layout/notification_new_0",
          com.jalrivan.app.R.layout.past_rt_list_item, "layout/past_rt_list_item_0",
          com.jalrivan.app.R.layout.post_interest_cell, "layout/post_interest_cell_0");
      MapUtils.putLayouts(com.jalrivan.app.R.layout.post_profile_completion_cell, tagToLayoutId, "layout/post_profile_completion_cell_0",
          com.jalrivan.app.R.layout.post_profile_suggestion_cell, "layout/post_profile_suggestion_cell_0",
          com.jalrivan.app.R.layout.requestaccess_dg, "layout/requestaccess_dg_0",
          com.jalrivan.app.R.layout.row_pending_profile_completion, "layout/row_pending_profile_completion_0");
      // The last call covers ids 77 and 78, then passes view_time_line_custom twice, once for each
      // of its two variant tags.
      MapUtils.putLayouts(com.jalrivan.app.R.layout.row_suggested_other_profiles, tagToLayoutId, "layout/row_suggested_other_profiles_0",
          com.jalrivan.app.R.layout.show_image_with_transparent_bg, "layout/show_image_with_transparent_bg_0",
          com.jalrivan.app.R.layout.view_time_line_custom, "layout/view_time_line_custom_0",
          com.jalrivan.app.R.layout.view_time_line_custom, "layout-ta/view_time_line_custom_0");
    }
  }

  /**
   * Names of bindable property ids 0 to 17, read by convertBrIdToString. Like LayoutTagMap, this
   * nested class is initialised on its first access.
   */
  public static final class BrIdNames {
    /**
     * The capacity of 18 equals the number of puts below, one for each id from 0 to 17.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(18);

    static {
      // Id 0, _all, follows the data binding convention for a change notification that covers
      // every property of an observable.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "ItemClicklistener");
      brIdToName.put(2, "audioProfile");
      brIdToName.put(3, "call");
      brIdToName.put(4, "chatMessageData");
      brIdToName.put(5, "conversation");
      brIdToName.put(6, "conversationList");
      brIdToName.put(7, "errorVisibility");
      brIdToName.put(8, "group");
      brIdToName.put(9, "isAnonymousUser");
      brIdToName.put(10, "isRaiseHandChat");
      brIdToName.put(11, "isSelectedProfile");
      brIdToName.put(12, "item");
      brIdToName.put(13, "itemViewHolder");
      brIdToName.put(14, "meetingsMenuData");
      brIdToName.put(15, "messageData");
      brIdToName.put(16, "user");
      brIdToName.put(17, "userList");
    }
  }
}
