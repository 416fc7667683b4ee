/*
 * Base type for a data-binding class of a profile completion cell. The cell holds a Lottie
 * animation, a layout, a progress bar, a list, and texts for the title, subtitle, count and empty
 * state. The static inflate and bind methods pass the post_profile_completion_cell layout id and
 * the default component to data binding. They return the result as this base type, which the
 * subclass supplied by data binding extends.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of the generated binding of post_profile_completion_cell.
 */
public abstract class PendingProfilesCellBinding extends ViewDataBinding {
   /**
    * Always 0.
    */
   public static final int NONE;
   public final LottieAnimationView animation;
   public final ConstraintLayout layout;
   public final TextView countText;
   public final TextView emptyText;
   public final TextView subtitleText;
   public final TextView titleText;
   public final ProgressBar progress;
   public final RecyclerView recycler;

   static {
      // NONE is assigned in a static initializer rather than at its declaration, so it is not a
      // compile-time constant; Java callers read it at run time instead of having the value
      // inlined.
      NONE = 0;
   }

   /**
    * Parameter order differs from field declaration order, so callers must pass progress before
    * recycler and the four TextViews as empty, title, subtitle, count.
    */
   public PendingProfilesCellBinding(Object bindingComponent, View root, LottieAnimationView animation, ConstraintLayout layout, ProgressBar progress, RecyclerView recycler, TextView emptyText, TextView titleText, TextView subtitleText, TextView countText) {
      // The 0 is the local observable field count, so this binding observes nothing.
      super(bindingComponent, root, 0);
      this.animation = animation;
      this.layout = layout;
      this.progress = progress;
      this.recycler = recycler;
      this.emptyText = emptyText;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.countText = countText;
   }

    public static PendingProfilesCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only provides layout parameters; with
        // true, the cell is also added to root.
        return ViewDataBinding.<PendingProfilesCellBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.post_profile_completion_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PendingProfilesCellBinding bind(View view) {
        // The cast relies on view being the root of a post_profile_completion_cell layout.
        return (PendingProfilesCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.post_profile_completion_cell);
    }
}
