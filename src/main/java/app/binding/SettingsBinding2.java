package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

/**
 * Settings screen binding. The map starts at 2 because slot 0 (root) and slot 1 (an inner
 * ConstraintLayout) have no entries here.
 */
public final class SettingsBinding2 extends SettingsBindingBase {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.toolbar, 2);
    idToIndex.put(R.id.nudge, 3);
    idToIndex.put(R.id.text_desc_layout, 4);
    idToIndex.put(R.id.txt_account_settings, 5);
    idToIndex.put(R.id.txt_invite, 6);
    idToIndex.put(R.id.txt_language, 7);
    idToIndex.put(R.id.txt_privacy_settings, 8);
    idToIndex.put(R.id.txtBroadcast, 9);
    idToIndex.put(R.id.txt_apps, 10);
    idToIndex.put(R.id.txt_password, 11);
    idToIndex.put(R.id.txt_muted_words_new, 12);
    idToIndex.put(R.id.txt_muted_account, 13);
    idToIndex.put(R.id.txt_blocked_accounts, 14);
    idToIndex.put(R.id.txt_yapp, 15);
    idToIndex.put(R.id.about_khule, 16);
    idToIndex.put(R.id.constraintLayout5, 17);
    idToIndex.put(R.id.txt_feedback, 18);
    idToIndex.put(R.id.faq, 19);
    idToIndex.put(R.id.tnc, 20);
    idToIndex.put(R.id.pp, 21);
    idToIndex.put(R.id.support, 22);
    idToIndex.put(R.id.cg, 23);
    idToIndex.put(R.id.take_down_policy, 24);
    idToIndex.put(R.id.disclaimer, 25);
    idToIndex.put(R.id.logout, 26);
    idToIndex.put(R.id.constraintLayout6, 27);
    idToIndex.put(R.id.version, 28);
  }

  /**
   * Starts at -1 (all bits set). invalidateAll sets it to 1 and executeBindings clears it.
   */
  public long dirtyFlags = -1L;

  public SettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots cover indices 0 to 28.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, idToIndex));
  }

  private SettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is an included toolbar. It is wrapped in its own binding, or passed as null when the
    // include is missing. Slot 16 is passed as a plain View.
    super(bindingComponent, root, (View) bindings[16], (RelativeLayout) bindings[0],
        (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[19],
        (RelativeLayout) bindings[26], (TextView) bindings[21], (TextView) bindings[22],
        (TextView) bindings[24], (TextView) bindings[20],
        bindings[2] != null ? SaveSkipToolbarBinding.bind((View) bindings[2]) : null,
        (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[14],
        (TextView) bindings[9], (TextView) bindings[18], (TextView) bindings[6],
        (TextView) bindings[7], (TextView) bindings[13], (TextView) bindings[12],
        (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[15],
        (TextView) bindings[28]);
    // Tags are cleared on both slot 0 and slot 1, the two views mapped without an id.
    rootLayout.setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    setRootTag(root);
    // Schedules the first bind. executeBindings only resets the dirty flag.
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
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }
}
