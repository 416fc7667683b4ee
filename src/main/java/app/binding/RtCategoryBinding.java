/*
 * Holds the views of the rt_category layout, found by id once, so callers reach the category
 * title, close icon, list and empty-state views without repeated lookups. inflate always inflates
 * without attaching, adds the root itself when asked, and hands the result to bind. bind is also
 * the entry point for a view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrivan.app.R;

/** View binding of layout rt_category: the round tables of one category. */
public final class RtCategoryBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final TextView category;
   public final Group categoryGroup;
   public final ImageView close;
   public final View noDataLayout;
   public final RecyclerView roundTableVideos;
   public final TextView tvNoRt;

   private RtCategoryBinding(ConstraintLayout rootView, TextView category, Group categoryGroup, ImageView close,
                             View noDataLayout, RecyclerView roundTableVideos, TextView tvNoRt) {
      this.rootView = rootView;
      this.category = category;
      this.categoryGroup = categoryGroup;
      this.close = close;
      this.noDataLayout = noDataLayout;
      this.roundTableVideos = roundTableVideos;
      this.tvNoRt = tvNoRt;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static RtCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed with false so the root's layout parameters are built against it even
      // when it is not attached. Because of that, attachToParent true needs a non-null parent for
      // addView.
      View root = inflater.inflate(R.layout.rt_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static RtCategoryBinding bind(View view) {
      // Each findViewById result goes in as it is, with no null check, so an id absent from the
      // layout leaves that field null. The root must be a ConstraintLayout or the cast throws.
      return new RtCategoryBinding((ConstraintLayout) view,
            view.findViewById(R.id.category),
            view.findViewById(R.id.categoryGroup),
            view.findViewById(R.id.close),
            view.findViewById(R.id.noDataLayout),
            view.findViewById(R.id.roundTableVideos),
            view.findViewById(R.id.tvNoRt));
   }
}
