/*
 * Plain view binding with no data binding base. bind looks up each view of fragment_rt_listing by
 * id and hands them to the private constructor, and inflate delegates to it. The included
 * sticky-tabs layout gets a data binding of its own through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrivan.app.R;

/** View binding of layout fragment_rt_listing: promo carousel, its page dots, the tabs and the category rows. */
public final class FragmentRtListingBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final CategoryTabsBindingBase layoutStickyHome;
   public final LinearLayout linlayPager;
   public final NestedScrollView nsvRtListing;
   public final View progressBarPromoRt;
   public final RecyclerView rtCategoryListing;
   public final ViewPager2 rvCarousal;

   private FragmentRtListingBinding(ConstraintLayout rootView, CategoryTabsBindingBase layoutStickyHome,
                                    LinearLayout linlayPager, NestedScrollView nsvRtListing, View progressBarPromoRt,
                                    RecyclerView rtCategoryListing, ViewPager2 rvCarousal) {
      this.rootView = rootView;
      this.layoutStickyHome = layoutStickyHome;
      this.linlayPager = linlayPager;
      this.nsvRtListing = nsvRtListing;
      this.progressBarPromoRt = progressBarPromoRt;
      this.rtCategoryListing = rtCategoryListing;
      this.rvCarousal = rvCarousal;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentRtListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching and adding the view afterwards still lets parent supply layout
      // params. When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      View root = inflater.inflate(R.layout.fragment_rt_listing, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentRtListingBinding bind(View view) {
      // DataBindingUtil.bind returns the binding already on the included view or creates one,
      // giving the tabs their typed fields inside this plain binding.
      CategoryTabsBindingBase tabs = DataBindingUtil.bind(view.findViewById(R.id.layoutStickyHome));
      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException
      // here. No looked-up view is checked for null, so a missing id leaves a null field.
      return new FragmentRtListingBinding((ConstraintLayout) view, tabs,
            view.findViewById(R.id.linlayPager),
            view.findViewById(R.id.nsvRtListing),
            view.findViewById(R.id.progressBarPromoRt),
            view.findViewById(R.id.rtCategoryListing),
            view.findViewById(R.id.rvCarousal));
   }
}
