/*
 * Holds the views of one of two layouts behind a single ViewBinding type, and the variant field
 * tells them apart. bind looks up seven required children of a CoordinatorLayout root and builds
 * variant 2; it throws NullPointerException naming the first id it cannot find. The second
 * constructor takes a ConstraintLayout root with images, progress bars, texts and views, stores
 * them in the same fields and sets variant 1. getRoot then picks the root's type by variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrivan.app.R;

public final class GalleryBinding2 implements ViewBinding {
  public final ViewGroup rootGroup;

  public final View appbarLayout;

  public final View nextButton;

  public final View postButton;

  public final View saveButton;

  public final View coordinatorRoot;

  public final View toolbar;

  public final TextView toolbarTitle;

  public final View contentView;

  /**
   * 0 or 1 means a ConstraintLayout root, and any other value means a CoordinatorLayout root; bind
   * uses 2.
   */
  public final int variant;

  public GalleryBinding2(ViewGroup rootGroup, View appbarLayout,
      View nextButton, View postButton, View saveButton,
      ViewGroup coordinatorRoot, Toolbar toolbar, TextView toolbarTitle,
      View contentView,int variant) {
    this.rootGroup = rootGroup;
    this.appbarLayout = appbarLayout;
    this.nextButton = nextButton;
    this.postButton = postButton;
    this.saveButton = saveButton;
    this.coordinatorRoot = coordinatorRoot;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.contentView = contentView;
    this.variant = variant;
  }

  public static GalleryBinding2 bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the failing one; a
    // missing btn_post, for example, leaves id = R.id.btn_post for the message.
    missingId: {
      id = R.id.appbar_gallery;
      AppBarLayout appbarGallery = ViewBindings.findChildViewById(rootView, id);
      if (appbarGallery == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_post;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btn_save_details;
      Button btnSaveDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDetails == null) {
        break missingId;
      }

      // The root itself is the coordinator, and it is stored both as rootGroup and as
      // coordinatorRoot.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new GalleryBinding2(coordinatorRoot, appbarGallery, btnNext, btnPost, btnSaveDetails,
           coordinatorRoot, toolbar, toolbarTitle, view,2);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getConstraintRoot() {
    switch (this.variant) {
      case 0:
        return (ConstraintLayout) rootGroup;
      default:
        return (ConstraintLayout) rootGroup;
    }
  }

  @Override
  public View getRoot() {
    // Variants 0 and 1 go through getConstraintRoot, while bind's variant 2 falls to default and
    // casts rootGroup to CoordinatorLayout.
    switch (this.variant) {
      case 0:
        return getConstraintRoot();
      case 1:
        return getConstraintRoot();
      default:
        return (CoordinatorLayout) rootGroup;
    }
  }

  /**
   * Fields are filled by position, not by name: the images land in nextButton and postButton, the
   * progress bars in saveButton and appbarLayout, and the second text in coordinatorRoot.
   */
  public GalleryBinding2(ConstraintLayout rootLayout, AppCompatImageView firstImage,
      AppCompatImageView secondImage, ProgressBar firstProgress, ProgressBar secondProgress,
      AppCompatTextView firstText, AppCompatTextView secondText, View firstView, View secondView) {
    this.variant = 1;
    this.rootGroup = rootLayout;
    this.nextButton = firstImage;
    this.postButton = secondImage;
    this.saveButton = firstProgress;
    this.appbarLayout = secondProgress;
    this.toolbarTitle = firstText;
    this.coordinatorRoot = secondText;
    this.contentView = firstView;
    this.toolbar = secondView;
  }
}
