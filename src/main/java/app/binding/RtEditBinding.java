/*
 * Binds a large editing-screen layout to ScreenContentBinding. The public constructor has
 * mapBindings walk the view tree into a 112-slot array, placing each view listed by id at the slot
 * given in sViewsWithIds. The private constructor then casts those slots, wraps the included
 * sub-layouts in their own bindings, and hands everything to the superclass in the order it takes.
 * After construction, invalidateAll marks the binding dirty. executeBindings only clears that
 * flag, because no variables or observable fields are bound, so a rebind changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public final class RtEditBinding extends ScreenContentBinding {
    /**
     * Maps a resource id to its slot in the bindings array. A slot number here must match the
     * index and cast used for it in the private constructor; otherwise the wrong view is passed on
     * or the cast throws.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts non-zero so a fresh binding reports pending bindings. invalidateAll sets it to 1 and
     * only executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1;

    static {
        // Slots 0 to 4 have no entry, so mapBindings fills them from views that carry binding
        // tags. From slot 5 onward the slots come from ids, for example R.id.toolbar at 5 and
        // R.id.textstitile at 111.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ll_media_upload_animation_image, 6);
        sViewsWithIds.put(R.id.includeLogo1, 7);
        sViewsWithIds.put(R.id.includeLogo2, 8);
        sViewsWithIds.put(R.id.includeLogo3, 9);
        sViewsWithIds.put(R.id.llIntroVideo, 10);
        sViewsWithIds.put(R.id.llOutroVideo, 11);
        sViewsWithIds.put(R.id.ll_upload_RecordedVideo, 12);
        sViewsWithIds.put(R.id.prgb_mediartconfirm, 13);
        sViewsWithIds.put(R.id.join_reqconstraint, 14);
        sViewsWithIds.put(R.id.txt_joinreq, 15);
        sViewsWithIds.put(R.id.join_count_det, 16);
        sViewsWithIds.put(R.id.view_list_details, 17);
        sViewsWithIds.put(R.id.constConfCancel, 18);
        sViewsWithIds.put(R.id.btn_Cancelrt, 19);
        sViewsWithIds.put(R.id.guideline, 20);
        sViewsWithIds.put(R.id.btn_Confirmrt, 21);
        sViewsWithIds.put(R.id.button, 22);
        sViewsWithIds.put(R.id.buttonjoinnow, 23);
        sViewsWithIds.put(R.id.buttonrequestaccess, 24);
        sViewsWithIds.put(R.id.guidelineRt, 25);
        sViewsWithIds.put(R.id.profile_dp, 26);
        sViewsWithIds.put(R.id.ic_camera_edit, 27);
        sViewsWithIds.put(R.id.edtRt, 28);
        sViewsWithIds.put(R.id.guideline2, 29);
        sViewsWithIds.put(R.id.guideline3, 30);
        sViewsWithIds.put(R.id.constrainttt, 31);
        sViewsWithIds.put(R.id.llLogos, 32);
        sViewsWithIds.put(R.id.ll_text_Upload_logos, 33);
        sViewsWithIds.put(R.id.txt_upload_logo, 34);
        sViewsWithIds.put(R.id.ll_text_Intro_video, 35);
        sViewsWithIds.put(R.id.tvUploadIntro, 36);
        sViewsWithIds.put(R.id.ll_text_Outro_video, 37);
        sViewsWithIds.put(R.id.txt_upload_outro, 38);
        sViewsWithIds.put(R.id.ll_text_Recorded_video, 39);
        sViewsWithIds.put(R.id.txt_upload_recorded_video, 40);
        sViewsWithIds.put(R.id.iIconRecVideoInfo, 41);
        sViewsWithIds.put(R.id.iIconAttachRecordingCardView, 42);
        sViewsWithIds.put(R.id.infoRecTextView, 43);
        sViewsWithIds.put(R.id.ato, 44);
        sViewsWithIds.put(R.id.cl1, 45);
        sViewsWithIds.put(R.id.attachment_img, 46);
        sViewsWithIds.put(R.id.attachment_name, 47);
        sViewsWithIds.put(R.id.iv_upload_doc, 48);
        sViewsWithIds.put(R.id.txt_Owner, 49);
        sViewsWithIds.put(R.id.clowner, 50);
        sViewsWithIds.put(R.id.image_frame, 51);
        sViewsWithIds.put(R.id.image_profile, 52);
        sViewsWithIds.put(R.id.lbl_name, 53);
        sViewsWithIds.put(R.id.lbl_usernamespeaker, 54);
        sViewsWithIds.put(R.id.ivVerificationIcon, 55);
        sViewsWithIds.put(R.id.lbl_panelist, 56);
        sViewsWithIds.put(R.id.constraintLayout4, 57);
        sViewsWithIds.put(R.id.img_open_to_det, 58);
        sViewsWithIds.put(R.id.open_to, 59);
        sViewsWithIds.put(R.id.det_img_chat, 60);
        sViewsWithIds.put(R.id.det_txt_chat, 61);
        sViewsWithIds.put(R.id.anim_liverec, 62);
        sViewsWithIds.put(R.id.rt_upg, 63);
        sViewsWithIds.put(R.id.rt_ong, 64);
        sViewsWithIds.put(R.id.rt_past, 65);
        sViewsWithIds.put(R.id.layout_icon_new, 66);
        sViewsWithIds.put(R.id.lin_follower_tab, 67);
        sViewsWithIds.put(R.id.dt, 68);
        sViewsWithIds.put(R.id.dtt, 69);
        sViewsWithIds.put(R.id.st_tab, 70);
        sViewsWithIds.put(R.id.st, 71);
        sViewsWithIds.put(R.id.stt, 72);
        sViewsWithIds.put(R.id.et_tab, 73);
        sViewsWithIds.put(R.id.txt_et, 74);
        sViewsWithIds.put(R.id.ett, 75);
        sViewsWithIds.put(R.id.iv_all_edit_time, 76);
        sViewsWithIds.put(R.id.name, 77);
        sViewsWithIds.put(R.id.txtDesc, 78);
        sViewsWithIds.put(R.id.ivNewRtLogo, 79);
        sViewsWithIds.put(R.id.iIconReadMoreDescription, 80);
        sViewsWithIds.put(R.id.bio, 81);
        sViewsWithIds.put(R.id.tvReadMore, 82);
        sViewsWithIds.put(R.id.cat_outer_constraint, 83);
        sViewsWithIds.put(R.id.cat, 84);
        sViewsWithIds.put(R.id.category, 85);
        sViewsWithIds.put(R.id.acTvSelectCatField, 86);
        sViewsWithIds.put(R.id.acTvSelectCat, 87);
        sViewsWithIds.put(R.id.catNoData, 88);
        sViewsWithIds.put(R.id.tag_outer_constraint, 89);
        sViewsWithIds.put(R.id.tag, 90);
        sViewsWithIds.put(R.id.img_edit_tags, 91);
        sViewsWithIds.put(R.id.chipAddedTags, 92);
        sViewsWithIds.put(R.id.tagConstraint, 93);
        sViewsWithIds.put(R.id.edt_tags, 94);
        sViewsWithIds.put(R.id.btn_add_tag, 95);
        sViewsWithIds.put(R.id.chipNewTag, 96);
        sViewsWithIds.put(R.id.btn_update_tag, 97);
        sViewsWithIds.put(R.id.tagNoData, 98);
        sViewsWithIds.put(R.id.os, 99);
        sViewsWithIds.put(R.id.edt_panelist, 100);
        sViewsWithIds.put(R.id.oft, 101);
        sViewsWithIds.put(R.id.invitees, 102);
        sViewsWithIds.put(R.id.invitees_count, 103);
        sViewsWithIds.put(R.id.txt_Action, 104);
        sViewsWithIds.put(R.id.delete_constraint, 105);
        sViewsWithIds.put(R.id.img_remove_rt, 106);
        sViewsWithIds.put(R.id.txt_name_acc_rej, 107);
        sViewsWithIds.put(R.id.contraintInvitee, 108);
        sViewsWithIds.put(R.id.imageView, 109);
        sViewsWithIds.put(R.id.txtAttendeescount, 110);
        sViewsWithIds.put(R.id.textstitile, 111);
    }

    /**
     * Entry point for callers: it builds the slot array and delegates to the private constructor,
     * which does the casting.
     */
    public RtEditBinding(DataBindingComponent bindingComponent, View root) {
        // 112 slots cover indices 0 to 111, the highest one in sViewsWithIds. No included layouts
        // are declared, so include roots are found through their ids like any other view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 112, (IncludedLayouts) null, sViewsWithIds));
    }

    private RtEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered for the superclass, not by slot; the first is slot 87
        // (R.id.acTvSelectCat) cast to AutoCompleteTextView. Included layouts in slots 5 to 13 are
        // wrapped by their binding classes' bind methods, and null is passed when the view is
        // absent. The three logo includes at 7, 8 and 9 each get their own LogoUploadBinding,
        // while the toolbar at 5 uses bindShareToolbar instead of bind.
        super(bindingComponent, root, (AutoCompleteTextView) bindings[87], (LottieAnimationView) bindings[62], (TextView) bindings[44], (TextView) bindings[47], (TextView) bindings[81], (Button) bindings[95], (Button) bindings[19], (Button) bindings[21], (Button) bindings[97], (Button) bindings[22], (TextView) bindings[84], (TextView) bindings[88], (TextView) bindings[85], (ChipView) bindings[92], (ChipView) bindings[96], (ConstraintLayout) bindings[45], (ConstraintLayout) bindings[50], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[105], (ImageView) bindings[60], (TextView) bindings[61], (TextView) bindings[68], (TextView) bindings[69], (TextView) bindings[100], (TextView) bindings[28], (EditText) bindings[94], (TextView) bindings[75], (MaterialCardView) bindings[42], (ImageView) bindings[41], (ImageView) bindings[27], (FrameLayout) bindings[51], (ImageView) bindings[52], (ImageView) bindings[91], (ImageView) bindings[58], (ImageView) bindings[106], bindings[7] != null ? LogoUploadBinding.bind((View) bindings[7]) : null, bindings[8] != null ? LogoUploadBinding.bind((View) bindings[8]) : null, bindings[9] != null ? LogoUploadBinding.bind((View) bindings[9]) : null, (TextView) bindings[102], (TextView) bindings[103], (ImageView) bindings[76], (ImageView) bindings[48], (ImageView) bindings[55], (TextView) bindings[16], (TextView) bindings[53], (TextView) bindings[56], (TextView) bindings[54], (LinearLayout) bindings[3], bindings[10] != null ? VideoPlayerItemBinding.bind((View) bindings[10]) : null, (LinearLayout) bindings[32], bindings[6] != null ? UploadMediaBinding.bind((View) bindings[6]) : null, bindings[11] != null ? VideoPlayerItemBinding.bind((View) bindings[11]) : null, (ConstraintLayout) bindings[4], (LinearLayout) bindings[2], bindings[12] != null ? RecordedVideoBinding.bind((View) bindings[12]) : null, (TextView) bindings[77], (RecyclerView) bindings[101], (TextView) bindings[59], (TextView) bindings[99], bindings[13] != null ? LoadingIndicatorBinding.bind((View) bindings[13]) : null, (ImageView) bindings[26], (TextView) bindings[64], (TextView) bindings[65], (TextView) bindings[63], (TextView) bindings[71], (TextView) bindings[72], (TextView) bindings[90], (ConstraintLayout) bindings[93], (TextView) bindings[98], (ConstraintLayout) bindings[89], (TextView) bindings[111], bindings[5] != null ? LogoUploadBinding.bindShareToolbar((View) bindings[5]) : null, (TextView) bindings[82], (TextView) bindings[36], (TextView) bindings[104], (TextView) bindings[110], (TextView) bindings[78], (TextView) bindings[74], (TextView) bindings[15], (TextView) bindings[107], (TextView) bindings[49], (TextView) bindings[34], (TextView) bindings[38], (TextView) bindings[40], (TextView) bindings[17]);
        // Tags are reset to null on these three superclass views and on slots 0 and 1 below. Slots
        // 0 and 1 are found by mapBindings through their tag rather than an id, so clearing drops
        // that tag once it has served.
        this.orderDetailsLayout.setTag(null);
        this.orderDetailsContainer.setTag(null);
        this.ontvMems.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        ((ConstraintLayout) bindings[1]).setTag((Object) null);
        // Stores this binding on the root view; invalidateAll then schedules the first rebind
        // through requestRebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks for a rebind outside it.
     */
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock its writers use, so a concurrent invalidateAll or
     * executeBindings is seen whole.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has no variables, so any id is accepted and ignored and true is returned.
     */
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no views to update, so clearing the flag is all a rebind does. After it,
     * hasPendingBindings returns false until the next invalidateAll.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
