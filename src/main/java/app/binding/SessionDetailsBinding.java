/*
 * Binds the session details layout to typed view references in its base binding. mapBindings fills
 * a 29-slot array from the root using the id table in the static block. The private constructor
 * casts 27 of those slots into the base in the order its constructor expects, and then the root is
 * tagged with this binding. The dirty-flag methods only record that a rebind is due and clear it,
 * as no variables or observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;
import com.wang.avi.AVLoadingIndicatorView;

public final class SessionDetailsBinding extends PostDetailsBindingBase {

  public static final SparseIntArray sViewsWithIds;

  /**
   * Every bit is set by default, so the binding counts as dirty even before invalidateAll sets the
   * flag to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar_rt_details, 1);
    sViewsWithIds.put(R.id.txtDesc, 2);
    sViewsWithIds.put(R.id.cancel_dialog, 3);
    sViewsWithIds.put(R.id.rtDescription, 4);
    sViewsWithIds.put(R.id.cat_outer_constraint, 5);
    sViewsWithIds.put(R.id.cat, 6);
    sViewsWithIds.put(R.id.chipAddedCategories, 7);
    sViewsWithIds.put(R.id.catNoData, 8);
    sViewsWithIds.put(R.id.ato, 9);
    sViewsWithIds.put(R.id.attachment_constraint, 10);
    sViewsWithIds.put(R.id.attachment_img, 11);
    sViewsWithIds.put(R.id.attachment_name, 12);
    sViewsWithIds.put(R.id.onstage, 13);
    sViewsWithIds.put(R.id.rv_speakers, 14);
    sViewsWithIds.put(R.id.clowner, 15);
    sViewsWithIds.put(R.id.image_frame, 16);
    sViewsWithIds.put(R.id.image_profile, 17);
    sViewsWithIds.put(R.id.lbl_name, 18);
    sViewsWithIds.put(R.id.ivVerificationIcon, 19);
    sViewsWithIds.put(R.id.lbl_usernamespeaker, 20);
    sViewsWithIds.put(R.id.lbl_panelist, 21);
    sViewsWithIds.put(R.id.banner, 22);
    sViewsWithIds.put(R.id.description, 23);
    sViewsWithIds.put(R.id.llUserHeader, 24);
    sViewsWithIds.put(R.id.progress, 25);
    sViewsWithIds.put(R.id.schedule, 26);
    sViewsWithIds.put(R.id.speakers, 27);
    sViewsWithIds.put(R.id.title, 28);
  }

  public SessionDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 29 slots are ids 1 to 28 plus slot 0 for the root. The count has to grow with
    // sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private SessionDetailsBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the base constructor in its parameter order, not index order: slot 9 comes
    // first, slot 11 is skipped, and slots 22 to 28 come last. A slot whose view is of another
    // class throws ClassCastException, and one not found in the layout is passed as null.
    super(bindingComponent, root,
        (TextView) bindings[9],
        (ConstraintLayout) bindings[10],
        (TextView) bindings[12],
        (ImageView) bindings[3],
        (TextView) bindings[6],
        (TextView) bindings[8],
        (ConstraintLayout) bindings[5],
        (ChipView) bindings[7],
        (ConstraintLayout) bindings[15],
        (FrameLayout) bindings[16],
        (ImageView) bindings[17],
        (ImageView) bindings[19],
        (TextView) bindings[18],
        (TextView) bindings[21],
        (TextView) bindings[20],
        (TextView) bindings[13],
        (AVLoadingIndicatorView) bindings[1],
        (TextView) bindings[4],
        (RecyclerView) bindings[14],
        (TextView) bindings[2], (ImageView) bindings[22], (LinearLayout) bindings[23], (LinearLayout) bindings[24], (FrameLayout) bindings[25], (TextView) bindings[26], (LinearLayout) bindings[27], (TextView) bindings[28]);
    // Type check for a view the base binding does not keep.
    ImageView attachmentImg = (ImageView) bindings[11];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // After the root's tag is cleared, setRootTag ties root to this binding so the binding can be
    // retrieved from the view.
    setRootTag(root);
    // Sets the dirty flag to 1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction or any invalidateAll call until executeBindings clears the
   * flags.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for every id and keeps nothing.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Field changes are ignored: returning false never asks for a rebind.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  /**
   * There is nothing to evaluate, so this only clears the flags under the lock.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
