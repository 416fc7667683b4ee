/*
 * Wraps a root view with an optional Lottie animation view. variant tells getRoot whether the root
 * is a ConstraintLayout or a WebView. bind finds the animation child and builds the
 * ConstraintLayout variant, and throws when the animation child is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrivan.app.R;

public final class UploadMediaBinding implements ViewBinding {
    public final ViewGroup rootView;

    public final View lottieView;

    /**
     * 0 means a ConstraintLayout root, and any other value is treated as a WebView root.
     */
    public final int variant;

    public UploadMediaBinding(int variant,
            View component,
            ViewGroup component2) {
        this.variant = variant;
        this.lottieView = component;
        this.rootView = component2;
    }

    @Override
    public final View getRoot() {
        // The cast throws ClassCastException if variant does not match the real type of rootView.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (WebView) rootView;
        }
    }

  /**
   * Always builds variant 0, so the root passed in must be a ConstraintLayout.
   */
  public static UploadMediaBinding bind(View rootView) {
    int id;
    id = R.id.lottieUploadMedia;
    LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, R.id.lottieUploadMedia);
    if (lottieView != null) {
      return new UploadMediaBinding(0, lottieView, (ConstraintLayout) rootView);
    }
    // Reports the missing child by its resource name, here R.id.lottieUploadMedia.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
