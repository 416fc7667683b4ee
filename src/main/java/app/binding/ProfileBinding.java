/*
 * Binds the profile screen layout. mapBindings fills 36 slots, and the private constructor passes
 * eleven text views, a frame and a bottom view to ProfileBindingBase. It checks the included
 * sticky view for its required children, binds the included loading indicator, and keeps a second
 * frame in container. Many other views are only cast to confirm their types. After setRootTag the
 * binding is marked pending. Its only state is dirtyFlags, which executeBindings clears without
 * writing to any view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrivan.app.R;


public final class ProfileBinding
        extends ProfileBindingBase {

  /**
   * Only slots 3 and 5 to 35 are keyed by ID; slots 0, 1, 2 and 4 have no entry here, so they are
   * not located by ID.
   */
  public static final SparseIntArray viewIndexes;
  /**
   * Nonzero means a pass is pending; the -1 lasts only until the constructor's invalidateAll sets
   * 1.
   */
  public long dirtyFlags = -1L;
  /**
   * The FrameLayout from slot 2, assigned once in the constructor with its plain tag cleared.
   */
  public final FrameLayout container;

  public ProfileBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // 36 slots, 0 to 35; 35 is the highest index in viewIndexes.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 36, null, viewIndexes));
  }

  private ProfileBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Superclass order starts with slot 33 (audio_duration) and ends with slot 6 (viewbottom),
    // passed as a plain View; slot 1 is the only FrameLayout in the call.
    super(paramDataBindingComponent, paramView, (TextView) paramArrayOfObject[33], (TextView) paramArrayOfObject[19], (FrameLayout) paramArrayOfObject[1], (TextView) paramArrayOfObject[14], (TextView) paramArrayOfObject[10], (TextView) paramArrayOfObject[12], (TextView) paramArrayOfObject[13], (TextView) paramArrayOfObject[18], (TextView) paramArrayOfObject[17], (TextView) paramArrayOfObject[24], (TextView) paramArrayOfObject[28], (TextView) paramArrayOfObject[25], (View) paramArrayOfObject[6]);
    // Views without fields; the casts still check their types
    LottieAnimationView noPostsAnimation = (LottieAnimationView) paramArrayOfObject[23];
    LottieAnimationView noSavedPostsAnimation = (LottieAnimationView) paramArrayOfObject[27];
    ImageView audioImage = (ImageView) paramArrayOfObject[31];
    ImageView audioPlayStop = (ImageView) paramArrayOfObject[34];
    RelativeLayout audioView = (RelativeLayout) paramArrayOfObject[30];
    ConstraintLayout audioBgPlayer = (ConstraintLayout) paramArrayOfObject[29];
    Button followButton = (Button) paramArrayOfObject[16];
    ConstraintLayout noPostsLayout = (ConstraintLayout) paramArrayOfObject[22];
    ConstraintLayout noSavedPostsLayout = (ConstraintLayout) paramArrayOfObject[26];
    // The included sticky view must contain all of its required children
    Object stickyObject = paramArrayOfObject[3];
    // If slot 3 is null, the whole check is skipped. When all three children are found, break
    // stickyCheck skips the throw. missingId always holds the ID under test, so the error names
    // the first absent child. For example, if btn_news exists but btn_timeline does not, the
    // message names btn_timeline.
    stickyCheck:
    if (stickyObject != null) {
      View stickyView = (View) stickyObject;
      int missingId = R.id.btn_news;
      if ((TextView) ViewBindings.findChildViewById(stickyView, R.id.btn_news) != null) {
        missingId = R.id.btn_timeline;
        if ((TextView) ViewBindings.findChildViewById(stickyView, R.id.btn_timeline) != null) {
          missingId = R.id.constraint_sticky_view;
          if ((ConstraintLayout) ViewBindings.findChildViewById(stickyView, R.id.constraint_sticky_view) != null) {
            // All three children were found; the sticky root itself must also be a
            // HorizontalScrollView, or this cast throws ClassCastException.
            HorizontalScrollView stickyScroll = (HorizontalScrollView) stickyView;
            break stickyCheck;
          }
        }
      }
      // Turns the numeric ID into its resource name so the NullPointerException message is
      // readable.
      String resourceName = stickyView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    LinearLayout followLayout = (LinearLayout) paramArrayOfObject[15];
    LinearLayout emptyLayout = (LinearLayout) paramArrayOfObject[9];
    ImageView noPostsImage = (ImageView) paramArrayOfObject[21];
    LinearLayout oopsLayout = (LinearLayout) paramArrayOfObject[11];
    ProgressBar followersProgress = (ProgressBar) paramArrayOfObject[7];
    // Slot 5 (prgb_followers1) may be null. When it is present, LoadingIndicatorBinding.bind runs
    // on it and the result is dropped.
    Object followersProgressInclude = paramArrayOfObject[5];
    if (followersProgressInclude != null) {
      LoadingIndicatorBinding.bind((View) followersProgressInclude);
    }
    NestedScrollView noPostScroll = (NestedScrollView) paramArrayOfObject[20];
    SeekBar seekBar = (SeekBar) paramArrayOfObject[32];
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) paramArrayOfObject[8];
    FragmentContainerView timeLineContainer = (FragmentContainerView) paramArrayOfObject[35];
    // contentFrame belongs to the superclass; its plain tag is cleared here, as are those of the
    // root and container.
    this.contentFrame.setTag(null);
    ((ConstraintLayout) paramArrayOfObject[0]).setTag(null);
    this.container = ((FrameLayout) paramArrayOfObject[2]);
    this.container.setTag(null);
    // Slot 4 may be null. When it is present it is only cast, so a view there that is not a
    // RecyclerView throws ClassCastException.
    Object recyclerObject = paramArrayOfObject[4];
    if (recyclerObject != null) {
      RecyclerView recyclerView = (RecyclerView) (View) recyclerObject;
    }
    // Attaches this binding to the root after the plain tags are cleared, so DataBindingUtil can
    // find it from the root view.
    setRootTag(paramView);
    // Leaves the binding pending until the first executeBindings.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // A pass only resets the flag; no view value is bound.
      dirtyFlags = 0;
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // Requested outside the lock, after the flag is already 1.
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are registered, so a change never causes a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
    // Accepts every variable ID and keeps nothing.
    return true;
  }

  static {
    // Each ID's slot must match the index read in the constructor; for example, btn_follow goes to
    // 16 and is cast to Button there.
    viewIndexes = new SparseIntArray();
    viewIndexes.put(R.id.layout_sticky_view, 3);
    viewIndexes.put(R.id.prgb_followers1, 5);
    viewIndexes.put(R.id.viewbottom, 6);
    viewIndexes.put(R.id.prgb_followers, 7);
    viewIndexes.put(R.id.swpl_home, 8);
    viewIndexes.put(R.id.lnrl_empty, 9);
    viewIndexes.put(R.id.lbl_empty_message_profile, 10);
    viewIndexes.put(R.id.oops_text, 11);
    viewIndexes.put(R.id.lbl_empty_title, 12);
    viewIndexes.put(R.id.lbl_empty_title2, 13);
    viewIndexes.put(R.id.lbl_empty_message, 14);
    viewIndexes.put(R.id.lin_follow, 15);
    viewIndexes.put(R.id.btn_follow, 16);
    viewIndexes.put(R.id.noti_text, 17);
    viewIndexes.put(R.id.nodata, 18);
    viewIndexes.put(R.id.blank_tab, 19);
    viewIndexes.put(R.id.scrollView_no_post_profile, 20);
    viewIndexes.put(R.id.no_posts, 21);
    viewIndexes.put(R.id.constraint_no_posts_yet, 22);
    viewIndexes.put(R.id.anim_no_posts_for_self_profile, 23);
    viewIndexes.put(R.id.txt_no_posts_yet, 24);
    viewIndexes.put(R.id.txt_yet_tap_to_create_post, 25);
    viewIndexes.put(R.id.constraint_no_saved_posts_yet, 26);
    viewIndexes.put(R.id.anim_no_saved_posts_for_self_profile, 27);
    viewIndexes.put(R.id.txt_no_saved_posts_yet, 28);
    viewIndexes.put(R.id.audiobgplayer, 29);
    viewIndexes.put(R.id.audio_view, 30);
    viewIndexes.put(R.id.audio, 31);
    viewIndexes.put(R.id.seekBar, 32);
    viewIndexes.put(R.id.audio_duration, 33);
    viewIndexes.put(R.id.audio_play_stop, 34);
    viewIndexes.put(R.id.timeLineContainer, 35);
  }
}
