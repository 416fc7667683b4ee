/*
 * Wraps a profile-completion layout in a data binding that holds no bindable state. The
 * constructor finds views through viewIndexMap, hands them to PendingProfilesCellBinding, tags the
 * root and requests a first rebind. dirtyFlags is its only state: invalidateAll sets it to 1 and
 * executeBindings clears it, both under the instance lock.
 */
package app.binding;

import databinding.PendingProfilesCellBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

/**
 * Binding with no variables. It looks up eight views plus the root and passes them to
 * PendingProfilesCellBinding.
 */
public final class ProfileCompletionBinding extends PendingProfilesCellBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * This table fills slots 1 to 8 and slot 0 holds the root ConstraintLayout, which gives the size
   * 9 passed to mapBindings. Slot 1, the guideline, is looked up but is not handed to the base
   * class.
   */
  public static final SparseIntArray viewIndexMap;
  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.guideline_30, 1);
    viewIndexMap.put(R.id.tvProfileCompletionPercent, 2);
    viewIndexMap.put(R.id.tvOfYourProfileIsComplete, 3);
    viewIndexMap.put(R.id.pbPCPercent, 4);
    viewIndexMap.put(R.id.tvCompleteYourProfile, 5);
    viewIndexMap.put(R.id.tvCompleteYourProfileDescription, 6);
    viewIndexMap.put(R.id.rvProfileCompletion, 7);
    viewIndexMap.put(R.id.anim_profile_completion, 8);
  }

  public long dirtyFlags = -1L;

  public ProfileCompletionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, viewIndexMap));
  }
  private ProfileCompletionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (com.airbnb.lottie.LottieAnimationView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tag on the base-class layout view; setRootTag then stores this binding on the
    // root so it can be retrieved from that view.
    layout.setTag(null);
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
    // Every variable id is reported as set, although nothing is stored.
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
