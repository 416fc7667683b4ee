/*
 * Abstract data-binding base for a large screen layout. It holds one final reference per view the
 * layout exposes, all supplied in one constructor call and never reassigned. Most fields are plain
 * views. Several are binding objects (LogoUploadBinding, VideoPlayerItemBinding,
 * UploadMediaBinding, RecordedVideoBinding, LoadingIndicatorBinding) whose own fields lead to
 * further views. The class declares no variables and no binding logic, so callers reach views
 * through these fields rather than searching the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.chipview.ChipView;

public abstract class ScreenContentBinding extends ViewDataBinding {
  /**
   * AutoCompleteTextView is an EditText subclass, so this field takes typed input and can show a
   * suggestion dropdown once an adapter is set on it.
   */
  public final AutoCompleteTextView autoCompleteText;

  /**
   * Only the reference is held here; loading an animation and starting or stopping playback are
   * left to the code that uses this binding.
   */
  public final LottieAnimationView animationView;

  public final TextView bodyText;

  public final TextView bodyTitle;

  public final TextView bodySubtitle;

  /**
   * The four Button fields and buttonClose are plain platform buttons; click handling must be
   * attached by callers, since nothing here sets listeners.
   */
  public final Button btnAccept;

  public final Button btnReject;

  public final Button btnUpgrade;

  public final Button btnYes;

  public final Button buttonClose;

  /**
   * Typed as TextView, not Button, so it gets no button styling from its type; a click listener
   * still works on it as on any View.
   */
  public final TextView cancelButton;

  public final TextView captionText;

  public final TextView categoryText;

  /**
   * ChipView comes from the app's own chipview package rather than from Material components, so
   * its API is whatever that class defines.
   */
  public final ChipView chipAndroid;

  public final ChipView chipMessage;

  /**
   * These four fields are ConstraintLayout containers; as ViewGroups, setting one to GONE or
   * INVISIBLE also hides every child inside it.
   */
  public final ConstraintLayout clCallStart;

  public final ConstraintLayout clCallStop;

  public final ConstraintLayout clGroupCall;

  public final ConstraintLayout clVideoCall;

  /**
   * Plain ImageView; image loading into it is left to callers.
   */
  public final ImageView image;

  public final TextView itemFrom;

  public final TextView itemName;

  public final TextView itemOptions;

  public final TextView itemPrice;

  public final TextView itemQuality;

  /**
   * Apart from autoCompleteText, this is the only editable field here; getText returns an
   * Editable, which callers usually turn into a String with toString.
   */
  public final EditText itemRate;

  public final TextView itemYears;

  /**
   * MaterialCardView supplies the card's corners and elevation; the content to show sits inside it
   * as children.
   */
  public final MaterialCardView lockGroupsPhone;

  public final ImageView lvGroupsImg;

  public final ImageView lvOneimg;

  /**
   * FrameLayout draws its children stacked on top of one another, later children over earlier
   * ones.
   */
  public final FrameLayout lvOneimgFl;

  public final ImageView lvTwoimg;

  public final ImageView lvTwoimg1;

  public final ImageView lvTwoimg2;

  public final ImageView lvTwoimg3;

  /**
   * Typed as LogoUploadBinding rather than a View, so views inside it are reached through that
   * object rather than through this class; the same holds for lvTwoimgTwo, lvTwoimgTwo1 and
   * xuuvLvOne.
   */
  public final LogoUploadBinding lvTwoimgOne;

  public final LogoUploadBinding lvTwoimgTwo;

  public final LogoUploadBinding lvTwoimgTwo1;

  public final TextView oneOfOne;

  public final TextView oneOfTwo;

  public final ImageView onimgArrow;

  public final ImageView onimgProfile;

  public final ImageView ononimgBubble;

  public final TextView onttAccess;

  public final TextView onttAge;

  public final TextView onttAgo;

  public final TextView onttLokin;

  /**
   * LinearLayout lays out its children in a single row or column, in child order.
   */
  public final LinearLayout ontvMems;

  /**
   * A VideoPlayerItemBinding, so its player, play button and containers are reached as
   * ontvVideo2.setVideo, ontvVideo2.exoPlay and so on, and getRoot returns its ConstraintLayout.
   */
  public final VideoPlayerItemBinding ontvVideo2;

  public final LinearLayout ontvVideoPlpholderContainer;

  /**
   * UploadMediaBinding is another nested binding; reach its inner views through that object.
   */
  public final UploadMediaBinding ontvVideoPlpholderContainer1;

  /**
   * A second VideoPlayerItemBinding, separate from ontvVideo2, with its own StyledPlayerView; a
   * player attached to one does not show in the other.
   */
  public final VideoPlayerItemBinding ontvVideoPlpholderContainer2;

  public final ConstraintLayout orderDetailsContainer;

  public final LinearLayout orderDetailsLayout;

  /**
   * RecordedVideoBinding is another nested binding; reach its inner views through that object.
   */
  public final RecordedVideoBinding orderDetailsRow;

  public final TextView partyName;

  /**
   * Holds the RecyclerView only; it shows no items until callers give it a layout manager and an
   * adapter.
   */
  public final RecyclerView recyclerView;

  public final TextView saveItem;

  public final TextView tvMemsType;

  /**
   * LoadingIndicatorBinding is another nested binding; its views are reached through that object.
   */
  public final LoadingIndicatorBinding unSubmitShowcaseLayout;

  public final ImageView userImg;

  public final TextView userItemName;

  public final TextView userItemName1;

  public final TextView userItemName10;

  public final TextView userItemName12;

  public final TextView userItemName13;

  public final TextView userItemName14;

  /**
   * Typed as ConstraintLayout, not TextView, as is userItemYears; code that reads text from it
   * needs the child view inside instead.
   */
  public final ConstraintLayout userItemPrice;

  public final TextView userItemType;

  public final ConstraintLayout userItemYears;

  public final TextView warningText;

  public final LogoUploadBinding xuuvLvOne;

  public final TextView xuuvName;

  public final TextView xuuvType;

  public final TextView xuuvTypeUpi;

  public final TextView xxxamountAdvanceGroup;

  public final TextView xxxamountAdvanceGroup1;

  public final TextView xxxamountAdvanceMember;

  public final TextView xxxamountAdvanceMember1;

  public final TextView xxxtxtFamilyType;

  public final TextView xxxtxtFamilyType2;

  public final TextView xxxtxtLockinFamily;

  public final TextView xxxtxtParentage;

  public final TextView xxxtxtParentage1;

  public final TextView xxxusergroupName;

  /**
   * Takes every view as a parameter in the same order as the fields and assigns each unchanged; no
   * argument is checked for null here, so a null shows up only as a NullPointerException when that
   * field is first used.
   */
  public ScreenContentBinding(Object _bindingComponent, View _root,
      AutoCompleteTextView autoCompleteText, LottieAnimationView animationView, TextView bodyText,
      TextView bodyTitle, TextView bodySubtitle, Button btnAccept, Button btnReject,
      Button btnUpgrade, Button btnYes, Button buttonClose, TextView cancelButton,
      TextView captionText, TextView categoryText,
      ChipView chipAndroid, ChipView chipMessage, ConstraintLayout clCallStart,
      ConstraintLayout clCallStop, ConstraintLayout clGroupCall, ConstraintLayout clVideoCall,
      ImageView image, TextView itemFrom, TextView itemName, TextView itemOptions, TextView itemPrice,
      TextView itemQuality, EditText itemRate, TextView itemYears,
      MaterialCardView lockGroupsPhone, ImageView lvGroupsImg, ImageView lvOneimg,
      FrameLayout lvOneimgFl, ImageView lvTwoimg, ImageView lvTwoimg1, ImageView lvTwoimg2,
      ImageView lvTwoimg3, LogoUploadBinding lvTwoimgOne, LogoUploadBinding lvTwoimgTwo,
      LogoUploadBinding lvTwoimgTwo1, TextView oneOfOne, TextView oneOfTwo, ImageView onimgArrow,
      ImageView onimgProfile, ImageView ononimgBubble, TextView onttAccess, TextView onttAge,
      TextView onttAgo, TextView onttLokin, LinearLayout ontvMems, VideoPlayerItemBinding ontvVideo2,
      LinearLayout ontvVideoPlpholderContainer, UploadMediaBinding ontvVideoPlpholderContainer1,
      VideoPlayerItemBinding ontvVideoPlpholderContainer2, ConstraintLayout orderDetailsContainer,
      LinearLayout orderDetailsLayout, RecordedVideoBinding orderDetailsRow, TextView partyName,
      RecyclerView recyclerView, TextView saveItem, TextView tvMemsType,
      LoadingIndicatorBinding unSubmitShowcaseLayout, ImageView userImg, TextView userItemName,
      TextView userItemName1, TextView userItemName10, TextView userItemName12,
      TextView userItemName13, TextView userItemName14, ConstraintLayout userItemPrice,
      TextView userItemType, ConstraintLayout userItemYears, TextView warningText,
      LogoUploadBinding xuuvLvOne, TextView xuuvName, TextView xuuvType, TextView xuuvTypeUpi,
      TextView xxxamountAdvanceGroup, TextView xxxamountAdvanceGroup1, TextView xxxamountAdvanceMember,
      TextView xxxamountAdvanceMember1, TextView xxxtxtFamilyType, TextView xxxtxtFamilyType2,
      TextView xxxtxtLockinFamily, TextView xxxtxtParentage, TextView xxxtxtParentage1,
      TextView xxxusergroupName) {
    // The 0 tells ViewDataBinding there are no observable local fields to watch, so this class
    // itself never schedules a rebind.
    super(_bindingComponent, _root, 0);
    this.autoCompleteText = autoCompleteText;
    this.animationView = animationView;
    this.bodyText = bodyText;
    this.bodyTitle = bodyTitle;
    this.bodySubtitle = bodySubtitle;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.btnUpgrade = btnUpgrade;
    this.btnYes = btnYes;
    this.buttonClose = buttonClose;
    this.cancelButton = cancelButton;
    this.captionText = captionText;
    this.categoryText = categoryText;
    this.chipAndroid = chipAndroid;
    this.chipMessage = chipMessage;
    this.clCallStart = clCallStart;
    this.clCallStop = clCallStop;
    this.clGroupCall = clGroupCall;
    this.clVideoCall = clVideoCall;
    this.image = image;
    this.itemFrom = itemFrom;
    this.itemName = itemName;
    this.itemOptions = itemOptions;
    this.itemPrice = itemPrice;
    this.itemQuality = itemQuality;
    this.itemRate = itemRate;
    this.itemYears = itemYears;
    this.lockGroupsPhone = lockGroupsPhone;
    this.lvGroupsImg = lvGroupsImg;
    this.lvOneimg = lvOneimg;
    this.lvOneimgFl = lvOneimgFl;
    this.lvTwoimg = lvTwoimg;
    this.lvTwoimg1 = lvTwoimg1;
    this.lvTwoimg2 = lvTwoimg2;
    this.lvTwoimg3 = lvTwoimg3;
    this.lvTwoimgOne = lvTwoimgOne;
    this.lvTwoimgTwo = lvTwoimgTwo;
    this.lvTwoimgTwo1 = lvTwoimgTwo1;
    this.oneOfOne = oneOfOne;
    this.oneOfTwo = oneOfTwo;
    this.onimgArrow = onimgArrow;
    this.onimgProfile = onimgProfile;
    this.ononimgBubble = ononimgBubble;
    this.onttAccess = onttAccess;
    this.onttAge = onttAge;
    this.onttAgo = onttAgo;
    this.onttLokin = onttLokin;
    this.ontvMems = ontvMems;
    this.ontvVideo2 = ontvVideo2;
    this.ontvVideoPlpholderContainer = ontvVideoPlpholderContainer;
    this.ontvVideoPlpholderContainer1 = ontvVideoPlpholderContainer1;
    this.ontvVideoPlpholderContainer2 = ontvVideoPlpholderContainer2;
    this.orderDetailsContainer = orderDetailsContainer;
    this.orderDetailsLayout = orderDetailsLayout;
    this.orderDetailsRow = orderDetailsRow;
    this.partyName = partyName;
    this.recyclerView = recyclerView;
    this.saveItem = saveItem;
    this.tvMemsType = tvMemsType;
    this.unSubmitShowcaseLayout = unSubmitShowcaseLayout;
    this.userImg = userImg;
    this.userItemName = userItemName;
    this.userItemName1 = userItemName1;
    this.userItemName10 = userItemName10;
    this.userItemName12 = userItemName12;
    this.userItemName13 = userItemName13;
    this.userItemName14 = userItemName14;
    this.userItemPrice = userItemPrice;
    this.userItemType = userItemType;
    this.userItemYears = userItemYears;
    this.warningText = warningText;
    this.xuuvLvOne = xuuvLvOne;
    this.xuuvName = xuuvName;
    this.xuuvType = xuuvType;
    this.xuuvTypeUpi = xuuvTypeUpi;
    this.xxxamountAdvanceGroup = xxxamountAdvanceGroup;
    this.xxxamountAdvanceGroup1 = xxxamountAdvanceGroup1;
    this.xxxamountAdvanceMember = xxxamountAdvanceMember;
    this.xxxamountAdvanceMember1 = xxxamountAdvanceMember1;
    this.xxxtxtFamilyType = xxxtxtFamilyType;
    this.xxxtxtFamilyType2 = xxxtxtFamilyType2;
    this.xxxtxtLockinFamily = xxxtxtLockinFamily;
    this.xxxtxtParentage = xxxtxtParentage;
    this.xxxtxtParentage1 = xxxtxtParentage1;
    this.xxxusergroupName = xxxusergroupName;
  }
}
