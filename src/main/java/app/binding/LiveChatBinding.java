/*
 * Binds a chat layout with a LinearLayout root. idMap assigns 42 child IDs to slots 1 through 42
 * of a 43-slot array, and the constructor casts a chosen subset of those slots, plus the root,
 * into CommentBottomSheetBinding's long constructor. The binding then marks itself dirty and
 * requests a rebind, which only zeroes the flag because no variables or observed fields exist. All
 * view access therefore goes through the base class fields, not through binding expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.R;
import com.jalrivan.app.knife.KnifeText;

public final class LiveChatBinding extends CommentBottomSheetBinding {
    /**
     * Each new ID needs an unused index below the array size passed to mapBindings, which is
     * currently 43, and a matching cast in the constructor if the view is to be kept.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public LiveChatBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 43, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    /**
     * Each cast must match the view's real class in the layout. A mismatch throws
     * ClassCastException when the binding is created, not when the field is first used.
     */
    private LiveChatBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed out of order: attach_btn_vi from slot 13 comes first and
        // viewersInteractionRv from slot 10 comes last. Slots 2, 7, 9, 12, 16, 17, 24, 25 and 35
        // are never passed, so those views, btn_recording among them, are not kept by this
        // binding.
        super(dataBindingComponent, view, (ImageView) bindings[13], (ImageButton) bindings[19], (ImageButton) bindings[31], (Button) bindings[39], (Button) bindings[42], (ImageButton) bindings[22], (ImageButton) bindings[37], (ImageButton) bindings[38], (ImageView) bindings[15], (Button) bindings[41], (ImageButton) bindings[28], (MaterialCardView) bindings[11], (FrameLayout) bindings[40], (TextView) bindings[8], (AppCompatImageView) bindings[6], (TextView) bindings[36], (LinearLayout) bindings[27], (LinearLayout) bindings[18], (LinearLayout) bindings[0], (LinearLayout) bindings[21], (LinearLayout) bindings[30], (KnifeText) bindings[14], (RecyclerView) bindings[33], (RelativeLayout) bindings[34], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[29], (TextView) bindings[20], (TextView) bindings[23], (TextView) bindings[32], (TextView) bindings[26], (View) bindings[5], (View) bindings[1], (RecyclerView) bindings[10]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.view6, 1);
        idMap.put(R.id.linear_title, 2);
        idMap.put(R.id.tvTitleDescription, 3);
        idMap.put(R.id.tvCount, 4);
        idMap.put(R.id.view5, 5);
        idMap.put(R.id.ivClose, 6);
        idMap.put(R.id.linear_recycler, 7);
        idMap.put(R.id.if_no_viewers_msg, 8);
        idMap.put(R.id.nestedScrollView, 9);
        idMap.put(R.id.viewersInteractionRv, 10);
        idMap.put(R.id.card_message_layout, 11);
        idMap.put(R.id.viewer_message_layout, 12);
        idMap.put(R.id.attach_btn_vi, 13);
        idMap.put(R.id.message_edittext, 14);
        idMap.put(R.id.btn_send_message, 15);
        idMap.put(R.id.btn_send_message2, 16);
        idMap.put(R.id.rellBottomActions, 17);
        idMap.put(R.id.ll_camera, 18);
        idMap.put(R.id.btn_camera, 19);
        idMap.put(R.id.txt_camera, 20);
        idMap.put(R.id.ll_file, 21);
        idMap.put(R.id.btn_file, 22);
        idMap.put(R.id.txt_file, 23);
        idMap.put(R.id.ll_video, 24);
        idMap.put(R.id.btn_video, 25);
        idMap.put(R.id.txt_video, 26);
        idMap.put(R.id.ll_audio, 27);
        idMap.put(R.id.btn_voice, 28);
        idMap.put(R.id.txt_audio, 29);
        idMap.put(R.id.ll_photo, 30);
        idMap.put(R.id.btn_camera_intent, 31);
        idMap.put(R.id.txt_photo, 32);
        idMap.put(R.id.recl_parent, 33);
        idMap.put(R.id.rell_recording, 34);
        idMap.put(R.id.btn_recording, 35);
        idMap.put(R.id.lbl_recording_time, 36);
        idMap.put(R.id.btn_pause, 37);
        idMap.put(R.id.btn_play, 38);
        idMap.put(R.id.btn_cancel_recording, 39);
        idMap.put(R.id.frml_rec_container, 40);
        idMap.put(R.id.btn_stop, 41);
        idMap.put(R.id.btn_done, 42);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; hasPendingBindings returns false from here
            // until the next invalidateAll.
            this.dirtyFlags = 0L;
        }
    }
}
