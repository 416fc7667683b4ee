/*
 * Binds a trim-details layout whose root is a NestedScrollView. mapBindings fills a 36-slot array
 * from viewIndexMap, and the private constructor casts fourteen of those views to EditText or
 * TextView for TrimBaseBinding. No variables are supported, so the binding keeps only a dirty
 * flag: invalidateAll raises it to 1 and executeBindings clears it to 0, each under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class TrimDetailsBinding extends TrimBaseBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Each id gets a fixed slot from 1 to 35, leaving slot 0 for the root. The slots are local to
   * this class: R.id.recl_parent is slot 9 here, while ViewersInteractionBinding maps it to 44.
   */
  public static final SparseIntArray viewIndexMap;
  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.toolbar_top, 1);
    viewIndexMap.put(R.id.back_arrow, 2);
    viewIndexMap.put(R.id.txt_trim, 3);
    viewIndexMap.put(R.id.txt_cancel, 4);
    viewIndexMap.put(R.id.relative_text, 5);
    viewIndexMap.put(R.id.img_profile, 6);
    viewIndexMap.put(R.id.edt1, 7);
    viewIndexMap.put(R.id.txt_length, 8);
    viewIndexMap.put(R.id.recl_parent, 9);
    viewIndexMap.put(R.id.linear_duration, 10);
    viewIndexMap.put(R.id.txt_size, 11);
    viewIndexMap.put(R.id.txt_time_duration, 12);
    viewIndexMap.put(R.id.txt_duration, 13);
    viewIndexMap.put(R.id.txt_error, 14);
    viewIndexMap.put(R.id.relative_bkk, 15);
    viewIndexMap.put(R.id.relative_tag, 16);
    viewIndexMap.put(R.id.img_user_, 17);
    viewIndexMap.put(R.id.cancelMod, 18);
    viewIndexMap.put(R.id.user, 19);
    viewIndexMap.put(R.id.txt_username, 20);
    viewIndexMap.put(R.id.relative_mobile, 21);
    viewIndexMap.put(R.id.img_user1, 22);
    viewIndexMap.put(R.id.cancelMod2, 23);
    viewIndexMap.put(R.id.mobile, 24);
    viewIndexMap.put(R.id.txt_mobile, 25);
    viewIndexMap.put(R.id.relative_location, 26);
    viewIndexMap.put(R.id.img_location, 27);
    viewIndexMap.put(R.id.cancelMod1, 28);
    viewIndexMap.put(R.id.Location, 29);
    viewIndexMap.put(R.id.txt_location, 30);
    viewIndexMap.put(R.id.img_hashtags, 31);
    viewIndexMap.put(R.id.hashtags, 32);
    viewIndexMap.put(R.id.llCvTag, 33);
    viewIndexMap.put(R.id.cvTag, 34);
    viewIndexMap.put(R.id.btSave, 35);
  }

  /**
   * -1 marks the binding as pending until the first invalidateAll, and any nonzero value makes
   * hasPendingBindings return true.
   */
  public long dirtyFlags = -1L;

  public TrimDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, INCLUDES, viewIndexMap));
  }
  private TrimDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must match TrimBaseBinding's parameters. R.id.edt1 maps to 7, so bindings[7] goes
    // first as an EditText, and R.id.user maps to 19, so bindings[19] is cast to EditText as the
    // last argument. Slots such as 1, 2 and 9 are looked up but not passed on.
    super(bindingComponent, root
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[32]
        , (android.widget.EditText) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[20]
        , (android.widget.EditText) bindings[19]
        );
    ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
    // The root's tag was cleared just before this call and is now replaced by this binding, so the
    // binding can be retrieved from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }
}
