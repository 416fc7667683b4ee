/*
 * Wraps a root view and two child views so callers can reach them through one object, with variant
 * recording which root type the binding was built around. bind locates the image and profile
 * children and wraps them with a CardView root as variant 3. getRoot then casts the stored root
 * back according to variant.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivan.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

// One binding class serves several layouts; variant selects the type of the root view.
public final class CardBinding implements ViewBinding {
   public final int variant;
   public final ViewGroup rootView;
   /**
    * Held as Object, like profile, so each variant can store a different view type; callers must
    * cast before use.
    */
   public final Object image;
   public final Object profile;

   public CardBinding(ViewGroup rootView, Object image, Object profile, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.image = image;
      this.profile = profile;
   }

   public final ConstraintLayout getConstraintRoot() {
      // Every case casts to ConstraintLayout, so this succeeds only when the stored root really is
      // one.
      switch (this.variant) {
         case 1:
            return (ConstraintLayout) this.rootView;
         default:
            return (ConstraintLayout) this.rootView;
      }
   }

   @Override
   public final View getRoot() {
      // Example: a binding made by bind has variant 3 and returns its CardView. A root whose type
      // differs from the one its variant expects throws ClassCastException on the cast.
      switch (this.variant) {
         case 0:
            return (LinearLayout) this.rootView;
         case 1:
            return getConstraintRoot();
         case 2:
            return getConstraintRoot();
         case 3:
            return (CardView) this.rootView;
         default:
            return (MaterialToolbar) this.rootView;
      }
   }

   public static CardBinding bind(View rootView) {
      int id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
         id = com.jalrivan.app.R.id.profile;
         MaterialTextView profile = ViewBindings.findChildViewById(rootView, id);
         if (profile != null) {
            // Requires rootView to be a CardView, otherwise the cast throws before any binding is
            // created.
            return new CardBinding((CardView) rootView, image, profile, 3);
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
