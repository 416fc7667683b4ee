/*
 * Data-binding class for a dialog layout with two text views and positive and negative buttons
 * under a LinearLayout root. The static table maps each child's ID to a slot, mapBindings fills an
 * array from the root, and the private constructor hands the slotted views to the base class. The
 * layout declares no variables, so executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ConfirmDialogBinding extends DialogButtonsBindingBase {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Slots start at 1 because slot 0 holds the root. That is why mapBindings is given a size of
      // 5 for these four IDs.
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(R.id.textView_action, 1);
      viewIds.put(R.id.textView, 2);
      viewIds.put(R.id.positive_button, 3);
      viewIds.put(R.id.negative_button, 4);
   }

   public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments are positional: slot 4 (negative_button) goes first and slot 1 (textView_action)
      // last, so changing the order hands the base class different views.
      super(bindingComponent, root, (Button) bindings[4], (Button) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
      this.mDirtyFlags = -1L;
      ((LinearLayout) bindings[0]).setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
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
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so a change notification never triggers a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
