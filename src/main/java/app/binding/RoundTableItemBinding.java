package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

/**
 * Card binding for round-table items, with 34 slots. The root LinearLayout is slot 0 and has no
 * entry in idToIndex.
 */
public final class RoundTableItemBinding extends RoundTableItemBindingBase {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.linearlabel, 1);
    idToIndex.put(R.id.image1, 2);
    idToIndex.put(R.id.txt_UserCount, 3);
    idToIndex.put(R.id.txt_Reaction, 4);
    idToIndex.put(R.id.ccAllRoundTables, 5);
    idToIndex.put(R.id.rlRTThumbnail, 6);
    idToIndex.put(R.id.ivRtThumbnail, 7);
    idToIndex.put(R.id.tvRtStatus, 8);
    idToIndex.put(R.id.tvRtLive, 9);
    idToIndex.put(R.id.thumbnail_title, 10);
    idToIndex.put(R.id.duration, 11);
    idToIndex.put(R.id.cvModerator, 12);
    idToIndex.put(R.id.ivModThumb, 13);
    idToIndex.put(R.id.tvModNameInitials, 14);
    idToIndex.put(R.id.tvRTTitle, 15);
    idToIndex.put(R.id.ivRTCardOptions, 16);
    idToIndex.put(R.id.tvRtDetails, 17);
    idToIndex.put(R.id.divideraboveinvitemore, 18);
    idToIndex.put(R.id.inviteMoreConstraint, 19);
    idToIndex.put(R.id.clinviteFollowers, 20);
    idToIndex.put(R.id.followers_check, 21);
    idToIndex.put(R.id.inviteFollowers, 22);
    idToIndex.put(R.id.clinviteFollowing, 23);
    idToIndex.put(R.id.following_check, 24);
    idToIndex.put(R.id.inviteFollowing, 25);
    idToIndex.put(R.id.txtSearchInvite, 26);
    idToIndex.put(R.id.divideraboveaccrej, 27);
    idToIndex.put(R.id.accrejcontraint, 28);
    idToIndex.put(R.id.inviteNotitxt, 29);
    idToIndex.put(R.id.btn_reject_noti, 30);
    idToIndex.put(R.id.btn_accept_noti, 31);
    idToIndex.put(R.id.tvRtCreated, 32);
    idToIndex.put(R.id.dividernoti, 33);
  }

  /**
   * -1 sets every bit. invalidateAll sets it to 1 and executeBindings clears it to 0.
   */
  public long dirtyFlags = -1L;

  public RoundTableItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 34 is the highest index, 33, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, idToIndex));
  }

  private RoundTableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. Adding a view means updating
    // idToIndex, the slot count and this list together. A wrong slot gives ClassCastException or
    // binds the wrong view of the same type.
    super(bindingComponent, root, (ConstraintLayout) bindings[28], (Button) bindings[31],
        (Button) bindings[30], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[23],
        (View) bindings[27], (View) bindings[18], (View) bindings[33],
        (MaterialTextView) bindings[11], (ImageView) bindings[21], (ImageView) bindings[24],
        (ImageView) bindings[2], (TextView) bindings[22], (TextView) bindings[25],
        (LinearLayoutCompat) bindings[19], (TextView) bindings[29],
        (AppCompatImageView) bindings[13], (ImageView) bindings[16], (ImageView) bindings[7],
        (LinearLayout) bindings[1], (RelativeLayout) bindings[6],
        (MaterialTextView) bindings[10], (TextView) bindings[14],
        (MaterialTextView) bindings[15], (AppCompatTextView) bindings[32],
        (AutoLinkTextView) bindings[17], (MaterialTextView) bindings[9],
        (MaterialTextView) bindings[8], (TextView) bindings[4], (TextView) bindings[26],
        (TextView) bindings[3]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first bind.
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
