package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

/**
 * Dialog binding with no variables. It maps views once and tracks only whether a rebind is
 * pending.
 */
public final class MuteWordBinding extends RadioDialogBinding {
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 holds the root LinearLayout and
   * has no entry here.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.tvWhiteLine, 1);
    idToIndex.put(R.id.txt_copy_link, 2);
    idToIndex.put(R.id.inpl_enter_muted_word, 3);
    idToIndex.put(R.id.lner_how_long, 4);
    idToIndex.put(R.id.rdo_grp_time, 5);
    idToIndex.put(R.id.rdo_forever, 6);
    idToIndex.put(R.id.rdo_24hr, 7);
    idToIndex.put(R.id.rdo_7days, 8);
    idToIndex.put(R.id.rdo_30days, 9);
    idToIndex.put(R.id.btn_cancel, 10);
    idToIndex.put(R.id.btn_create, 11);
  }

  /**
   * -1 sets every bit. invalidateAll then sets it to 1, and executeBindings clears it to 0.
   */
  public long dirtyFlags = -1L;

  public MuteWordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the slot count: the highest index, 11, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, idToIndex));
  }

  private MuteWordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[11], (EditText) bindings[3],
        (RadioGroup) bindings[5], (TextView) bindings[1], (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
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
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // The lock is needed because a long write is not atomic in Java without volatile.
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }
}
