/*
 * Data-binding class for a sheet rooted in a MaterialCardView, holding a dismiss image, a Lottie
 * animation, a title, a share list, a link text and a copy button. The IDs map to slots 1 to 6,
 * mapBindings fills a seven-slot array with the root in slot 0, and the private constructor passes
 * the six views to the base class. With no variables declared, a binding pass amounts to clearing
 * the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.R;

public final class ShareSheetBinding extends ShareDialogBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(R.id.img_dismiss, 1);
      viewIds.put(R.id.lottieUploadvideo, 2);
      viewIds.put(R.id.tvTitleMessage, 3);
      viewIds.put(R.id.recycler_share, 4);
      viewIds.put(R.id.link_text, 5);
      viewIds.put(R.id.btn_copy, 6);
   }

   public ShareSheetBinding(DataBindingComponent bindingComponent, View root) {
      // The size 7 is one more than the highest slot, 6 for btn_copy.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
   }

   private ShareSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (Button) bindings[6], (ImageView) bindings[1], (TextView) bindings[5], (LottieAnimationView) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[3]);
      // -1L sets all 64 bits; invalidateAll just below replaces it with 1, the only bit this
      // binding uses.
      this.mDirtyFlags = -1L;
      ((MaterialCardView) bindings[0]).setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // No expressions need evaluating, so the pass only marks the binding clean, which turns
         // hasPendingBindings false.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      // Schedules a pass that calls executeBindings, so hasPendingBindings stays true until that
      // pass has run.
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
