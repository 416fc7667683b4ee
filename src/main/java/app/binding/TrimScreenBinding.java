/*
 * Data-binding class for a form rooted in a NestedScrollView. The form has a toolbar, several
 * EditText inputs, a location Spinner, duration and size labels, a ChipView for tags and a save
 * button. The static table gives each child ID a slot from 1 to 35, mapBindings fills a 36-slot
 * array, and the private constructor passes fourteen of the text views and inputs to the base
 * class. The remaining views are only cast to locals. No variables exist, so binding passes only
 * reset the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public final class TrimScreenBinding extends TrimBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      // Each slot number must match the index the constructor reads; for example, edt1 is slot 7
      // and reaches the base class as bindings[7].
      viewIds.put(R.id.toolbar_top, 1);
      viewIds.put(R.id.back_arrow, 2);
      viewIds.put(R.id.txt_trim, 3);
      viewIds.put(R.id.txt_cancel, 4);
      viewIds.put(R.id.relative_text, 5);
      viewIds.put(R.id.img_profile, 6);
      viewIds.put(R.id.edt1, 7);
      viewIds.put(R.id.txt_length, 8);
      viewIds.put(R.id.recl_parent, 9);
      viewIds.put(R.id.linear_duration, 10);
      viewIds.put(R.id.txt_size, 11);
      viewIds.put(R.id.txt_time_duration, 12);
      viewIds.put(R.id.txt_duration, 13);
      viewIds.put(R.id.txt_error, 14);
      viewIds.put(R.id.relative_bkk, 15);
      viewIds.put(R.id.relative_tag, 16);
      viewIds.put(R.id.img_user_, 17);
      viewIds.put(R.id.cancelMod, 18);
      viewIds.put(R.id.user, 19);
      viewIds.put(R.id.txt_username, 20);
      viewIds.put(R.id.relative_mobile, 21);
      viewIds.put(R.id.img_user1, 22);
      viewIds.put(R.id.cancelMod2, 23);
      viewIds.put(R.id.mobile, 24);
      viewIds.put(R.id.txt_mobile, 25);
      viewIds.put(R.id.relative_location, 26);
      viewIds.put(R.id.img_location, 27);
      viewIds.put(R.id.cancelMod1, 28);
      viewIds.put(R.id.Location, 29);
      viewIds.put(R.id.txt_location, 30);
      viewIds.put(R.id.img_hashtags, 31);
      viewIds.put(R.id.hashtags, 32);
      viewIds.put(R.id.llCvTag, 33);
      viewIds.put(R.id.cvTag, 34);
      viewIds.put(R.id.btSave, 35);
   }

   public TrimScreenBinding(DataBindingComponent bindingComponent, View root) {
      // Example: btSave has slot 35, the highest, so the array needs 36 entries; slot 0 is the
      // root, which is cast to NestedScrollView further down.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
   }

   private TrimScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The base class receives the views strictly in this order, edt1 (slot 7) first and user
      // (slot 19) last, so reordering arguments or renumbering slots hands it different views.
      super(bindingComponent, root, (EditText) bindings[7], (EditText) bindings[32], (EditText) bindings[24], (TextView) bindings[4], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[30], (TextView) bindings[25], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[3], (TextView) bindings[20], (EditText) bindings[19]);
      // Views not handed to the base class are still checked for their expected types
      Spinner locationSpinner = (Spinner) bindings[29];
      ImageView backArrow = (ImageView) bindings[2];
      AppCompatButton saveButton = (AppCompatButton) bindings[35];
      ImageView cancelUserIcon = (ImageView) bindings[18];
      ImageView cancelLocationIcon = (ImageView) bindings[28];
      ImageView cancelMobileIcon = (ImageView) bindings[23];
      ChipView tagChips = (ChipView) bindings[34];
      ImageView hashtagsIcon = (ImageView) bindings[31];
      ImageView locationIcon = (ImageView) bindings[27];
      ImageView profileImage = (ImageView) bindings[6];
      ImageView userIcon = (ImageView) bindings[17];
      ImageView mobileIcon = (ImageView) bindings[22];
      LinearLayout durationLayout = (LinearLayout) bindings[10];
      LinearLayout tagLayout = (LinearLayout) bindings[33];
      RecyclerView parentRecycler = (RecyclerView) bindings[9];
      RelativeLayout bkkLayout = (RelativeLayout) bindings[15];
      RelativeLayout locationLayout = (RelativeLayout) bindings[26];
      RelativeLayout mobileLayout = (RelativeLayout) bindings[21];
      RelativeLayout tagRelativeLayout = (RelativeLayout) bindings[16];
      RelativeLayout textLayout = (RelativeLayout) bindings[5];
      Toolbar toolbar = (Toolbar) bindings[1];
      // -1L sets all 64 bits; invalidateAll then replaces it with 1, the single flag this binding
      // uses.
      this.mDirtyFlags = -1L;
      ((NestedScrollView) bindings[0]).setTag((Object) null);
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
      // True from invalidateAll until executeBindings runs. Both methods lock this instance, so
      // the flag is read and written consistently across threads.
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
      // Nothing here observes fields, so a change notification never triggers a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
