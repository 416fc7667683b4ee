/*
 * Wraps either of two screen layouts in one ViewBinding, chosen by which constructor is called.
 * Each constructor records its variant, and getRoot casts rootView to the matching layout type.
 * The shared fields are typed View or ViewGroup so views from both layouts fit them, and a field
 * can hold a different kind of view depending on the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
  // Two layouts share this class: 0 has a SwipeRefreshLayout root, 1 a CoordinatorLayout root
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final ViewGroup recyclerView;

  @NonNull
  public final View swipeLayout;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvToolbarTitle;

  /**
   * Assigned only by the variant-1 constructor; in variant 0 it stays null.
   */
  public TextView titleTextView;

  @NonNull
  public final View viewpagerMain;

  /**
   * Variant 0: each argument goes to the field of the same name.
   */
  public MainScreenBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull ViewPager2 viewpagerMain) {
    this.variant = 0;
    this.rootView = rootView;
    this.appBar = appBar;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewpagerMain = viewpagerMain;
  }

  /**
   * Variant 1: several views go to fields of other names, for example ivSearch to swipeLayout,
   * leftArrow to progressBar and the EditText to viewpagerMain.
   */
  public MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivSearch, @NonNull ImageView leftArrow,
      @NonNull CoordinatorLayout mainContainer, @NonNull ImageView rightArrow,
      @NonNull LinearLayout searchBar, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull EditText tvToolbarTitle) {
    this.variant = 1;
    this.rootView = rootView;
    this.appBar = appBar;
    this.swipeLayout = ivSearch;
    this.progressBar = leftArrow;
    this.recyclerView = mainContainer;
    this.tvTitle = rightArrow;
    this.linearLayout = searchBar;
    this.tvToolbarTitle = toolbar;
    this.titleTextView = tvTitle;
    this.viewpagerMain = tvToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Because variant is final and each constructor fixes it together with a root of the matching
    // type, neither cast can fail.
    switch (variant) {
      case 0:
        return (SwipeRefreshLayout) rootView;
      default:
        // Any value other than 0 reaches here, but only 1 can be set.
        return (CoordinatorLayout) rootView;
    }
  }
}
