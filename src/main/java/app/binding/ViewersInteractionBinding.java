/*
 * Binds a viewer-interaction chat panel. A static table assigns 53 view ids to slots, mapBindings
 * returns a 54-slot array with the root LinearLayout in slot 0, and the private constructor casts
 * 43 of those slots and hands them to ChatPanelBindingBase. The binding has no variables or
 * observed fields, and its only state is dirtyFlags. The constructor raises the flag through
 * invalidateAll and executeBindings clears it, both inside synchronized blocks, so
 * hasPendingBindings sees a consistent value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ViewersInteractionBinding extends ChatPanelBindingBase {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Slots run from 1 to 53 with no gaps. Adding a view needs a new entry here, a larger size
   * passed to mapBindings and a matching argument in the constructor.
   */
  public static final SparseIntArray viewIndexMap;
  static {
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(R.id.view6, 1);
    viewIndexMap.put(R.id.iv_back, 2);
    viewIndexMap.put(R.id.tvTitleDescription, 3);
    viewIndexMap.put(R.id.view5, 4);
    viewIndexMap.put(R.id.ivClose, 5);
    viewIndexMap.put(R.id.clView, 6);
    viewIndexMap.put(R.id.view_container, 7);
    viewIndexMap.put(R.id.lnrl_actions, 8);
    viewIndexMap.put(R.id.lner_reply, 9);
    viewIndexMap.put(R.id.btn_reply, 10);
    viewIndexMap.put(R.id.lbl_reply_count, 11);
    viewIndexMap.put(R.id.lner_dislike, 12);
    viewIndexMap.put(R.id.btn_dislike, 13);
    viewIndexMap.put(R.id.lbl_dislike_count, 14);
    viewIndexMap.put(R.id.lner_like, 15);
    viewIndexMap.put(R.id.btn_like, 16);
    viewIndexMap.put(R.id.lbl_like_count, 17);
    viewIndexMap.put(R.id.linear_recycler, 18);
    viewIndexMap.put(R.id.if_no_viewers_msg, 19);
    viewIndexMap.put(R.id.nestedScrollView, 20);
    viewIndexMap.put(R.id.viewersInteractionRv, 21);
    viewIndexMap.put(R.id.cardMessageLayout, 22);
    viewIndexMap.put(R.id.viewer_message_layout, 23);
    viewIndexMap.put(R.id.attach_btn_vi, 24);
    viewIndexMap.put(R.id.message_edittext, 25);
    viewIndexMap.put(R.id.btn_send_message, 26);
    viewIndexMap.put(R.id.btn_send_message2, 27);
    viewIndexMap.put(R.id.rellBottomActions, 28);
    viewIndexMap.put(R.id.ll_camera, 29);
    viewIndexMap.put(R.id.btn_camera, 30);
    viewIndexMap.put(R.id.txt_camera, 31);
    viewIndexMap.put(R.id.ll_file, 32);
    viewIndexMap.put(R.id.btn_file, 33);
    viewIndexMap.put(R.id.txt_file, 34);
    viewIndexMap.put(R.id.ll_video, 35);
    viewIndexMap.put(R.id.btn_video, 36);
    viewIndexMap.put(R.id.txt_video, 37);
    viewIndexMap.put(R.id.ll_audio, 38);
    viewIndexMap.put(R.id.btn_voice, 39);
    viewIndexMap.put(R.id.txt_audio, 40);
    viewIndexMap.put(R.id.ll_photo, 41);
    viewIndexMap.put(R.id.btn_camera_intent, 42);
    viewIndexMap.put(R.id.txt_photo, 43);
    viewIndexMap.put(R.id.recl_parent, 44);
    viewIndexMap.put(R.id.rell_recording, 45);
    viewIndexMap.put(R.id.btn_recording, 46);
    viewIndexMap.put(R.id.lbl_recording_time, 47);
    viewIndexMap.put(R.id.btn_pause, 48);
    viewIndexMap.put(R.id.btn_play, 49);
    viewIndexMap.put(R.id.btn_cancel_recording, 50);
    viewIndexMap.put(R.id.frml_rec_container, 51);
    viewIndexMap.put(R.id.btn_stop, 52);
    viewIndexMap.put(R.id.btn_done, 53);
  }

  /**
   * Starts at -1, so the binding counts as pending from construction until invalidateAll narrows
   * the flag to 1.
   */
  public long dirtyFlags = -1L;

  public ViewersInteractionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 54 is the 53 table entries plus slot 0 for the root, so the size covers the highest slot,
      // 53.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, INCLUDES, viewIndexMap));
  }
  private ViewersInteractionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is a positional cast of one slot: R.id.message_edittext maps to 25, so
    // bindings[25] becomes the KnifeText argument, and the root LinearLayout from bindings[0] is
    // the 26th argument. Slots 8, 9, 10, 18, 20, 23, 27, 28, 35, 36 and 46 are looked up but not
    // passed on. A layout view whose type differs from its cast throws ClassCastException here.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageButton) bindings[30]
        , (android.widget.ImageButton) bindings[42]
        , (android.widget.Button) bindings[50]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.Button) bindings[53]
        , (android.widget.ImageButton) bindings[33]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[48]
        , (android.widget.ImageButton) bindings[49]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.Button) bindings[52]
        , (android.widget.ImageButton) bindings[39]
        , (com.google.android.material.card.MaterialCardView) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[51]
        , (android.widget.TextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[41]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[15]
        , (com.jalrivan.app.knife.KnifeText) bindings[25]
        , (androidx.recyclerview.widget.RecyclerView) bindings[44]
        , (android.widget.RelativeLayout) bindings[45]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[37]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        );
    // Clears the tag on chatLayout before setRootTag replaces the root's tag with this binding.
    chatLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings, and hasPendingBindings returns true until that
    // runs.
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
    // No observable fields are registered, so a field change never requests a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so resetting the flag is the whole rebind.
        dirtyFlags = 0L;
    }
  }
}
