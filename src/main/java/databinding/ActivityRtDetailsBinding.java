/*
 * Holds the round table details screen's views and the bindings of its included layouts, all
 * resolved in the constructor. The constructor looks each view up by id, binds each include
 * through that include's own binding class, tags the root and then calls invalidateAll. That sets
 * the single dirty bit and schedules a rebind; executeBindings later clears the bit, and
 * hasPendingBindings reports whether that has happened yet. setVariable and onFieldChange always
 * return false, since nothing here is bound to data.
 */
package databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

/**
 * Data binding of activity_rt_details (the round table details screen, DetailsRTActivity). The
 * layout binds no variables; the views are looked up by id and the included layouts bound.
 */
public class ActivityRtDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AutoCompleteTextView actvCategory;

    @NonNull
    public final Button btnAddTag;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final Button btnCancelRt;

    @NonNull
    public final Button btnEditTime;

    @NonNull
    public final Button btnProceed;

    @NonNull
    public final Button btnStartNow;

    @NonNull
    public final Button btnUpdateTag;

    @NonNull
    public final ChipView chipAddedTags;

    @NonNull
    public final ChipView chipNewTag;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final EditText edtTags;

    @NonNull
    public final ImageView iIconRecVideoInfo;

    @NonNull
    public final ImageView icCameraEdit;

    @NonNull
    public final ImageView imgEditTags;

    @NonNull
    public final ImageView imgRemoveRt;

    @NonNull
    public final ImageView ivAllEditTime;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final ImageView ivNow;

    @NonNull
    public final ImageView ivOwnerImage;

    @NonNull
    public final ImageView ivRtImage;

    @NonNull
    public final ImageView ivRtType;

    @NonNull
    public final ImageView ivScheduled;

    @NonNull
    public final ImageView ivUploadDoc;

    @NonNull
    public final ImageView ivVisibility;

    @NonNull
    public final TextView lblDescription;

    @NonNull
    public final TextView lblName;

    @NonNull
    public final TextView lblUsername;

    @NonNull
    public final LinearLayout llBranding;

    @NonNull
    public final LinearLayout llEditTags;

    @NonNull
    public final LinearLayout llIntroOutro;

    @NonNull
    public final LinearLayout llLiveOptions;

    @NonNull
    public final LinearLayout llOwner;

    @NonNull
    public final LinearLayout llReviewOptions;

    @NonNull
    public final LinearLayout llStartRecording;

    @NonNull
    public final LinearLayout llTags;

    @NonNull
    public final LinearLayout llTimeDetails;

    @NonNull
    public final LinearLayout llVisibility;

    @NonNull
    public final RecyclerView rvSpeakers;

    @NonNull
    public final TextView share;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDocName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvNoTags;

    @NonNull
    public final TextView tvParticipants;

    @NonNull
    public final TextView tvRecVideoInfo;

    @NonNull
    public final TextView tvRtName;

    @NonNull
    public final TextView tvRtType;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvVisibility;

    @NonNull
    public final TextView txtNameAccRej;

    @NonNull
    public final LayoutRtBrandLogoBinding layoutBrand;

    @NonNull
    public final LayoutRtBrandLogoBinding layoutSubBrand;

    @NonNull
    public final LayoutRtBrandLogoBinding layoutOrganization;

    @NonNull
    public final LayoutRtIntroOutroBinding layoutIntro;

    @NonNull
    public final LayoutRtIntroOutroBinding layoutOutro;

    @NonNull
    public final LayoutRtRecordedVideoBinding llUploadRecordedVideo;

    /** The recorded-video player binding under its second name (PlayerPlayingListener). */
    @NonNull
    public final LayoutRtRecordedVideoBinding playerBinding;

    @NonNull
    public final LayoutUploadAnimationBinding llMediaUploadAnimationImage;

    @NonNull
    public final LayoutRtDetailsProgressBinding progressLayout;

    @NonNull
    public final LayoutRtDetailsToolbarBinding toolbarLayout;

    /**
     * Dirty bits: 0x1 means a full rebind is pending and 0 means the bindings are up to date. The
     * initial -1 has every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityRtDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0);
        this.actvCategory = root.findViewById(R.id.actvCategory);
        this.btnAddTag = root.findViewById(R.id.btn_add_tag);
        this.btnBack = root.findViewById(R.id.btnBack);
        this.btnCancelRt = root.findViewById(R.id.btn_Cancelrt);
        this.btnEditTime = root.findViewById(R.id.btnEditTime);
        this.btnProceed = root.findViewById(R.id.btnProceed);
        this.btnStartNow = root.findViewById(R.id.btnStartNow);
        this.btnUpdateTag = root.findViewById(R.id.btn_update_tag);
        this.chipAddedTags = root.findViewById(R.id.chipAddedTags);
        this.chipNewTag = root.findViewById(R.id.chipNewTag);
        this.dateText = root.findViewById(R.id.dateText);
        this.edtTags = root.findViewById(R.id.edtTags);
        this.iIconRecVideoInfo = root.findViewById(R.id.iIconRecVideoInfo);
        this.icCameraEdit = root.findViewById(R.id.ic_camera_edit);
        this.imgEditTags = root.findViewById(R.id.img_edit_tags);
        this.imgRemoveRt = root.findViewById(R.id.img_remove_rt);
        this.ivAllEditTime = root.findViewById(R.id.iv_all_edit_time);
        this.ivBadge = root.findViewById(R.id.ivBadge);
        this.ivNow = root.findViewById(R.id.ivNow);
        this.ivOwnerImage = root.findViewById(R.id.ivOwnerImage);
        this.ivRtImage = root.findViewById(R.id.ivRtImage);
        this.ivRtType = root.findViewById(R.id.ivRtType);
        this.ivScheduled = root.findViewById(R.id.ivScheduled);
        this.ivUploadDoc = root.findViewById(R.id.iv_upload_doc);
        this.ivVisibility = root.findViewById(R.id.ivVisibility);
        this.lblDescription = root.findViewById(R.id.lblDescription);
        this.lblName = root.findViewById(R.id.lbl_name);
        this.lblUsername = root.findViewById(R.id.lblUsername);
        this.llBranding = root.findViewById(R.id.llBranding);
        this.llEditTags = root.findViewById(R.id.llEditTags);
        this.llIntroOutro = root.findViewById(R.id.llIntroOutro);
        this.llLiveOptions = root.findViewById(R.id.llLiveOptions);
        this.llOwner = root.findViewById(R.id.llOwner);
        this.llReviewOptions = root.findViewById(R.id.llReviewOptions);
        this.llStartRecording = root.findViewById(R.id.llStartRecording);
        this.llTags = root.findViewById(R.id.llTags);
        this.llTimeDetails = root.findViewById(R.id.llTimeDetails);
        this.llVisibility = root.findViewById(R.id.llVisibility);
        this.rvSpeakers = root.findViewById(R.id.rvSpeakers);
        this.share = root.findViewById(R.id.share);
        this.tvDate = root.findViewById(R.id.tvDate);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.tvDocName = root.findViewById(R.id.tvDocName);
        this.tvDuration = root.findViewById(R.id.tvDuration);
        this.tvNoTags = root.findViewById(R.id.tvNoTags);
        this.tvParticipants = root.findViewById(R.id.tvParticipants);
        this.tvRecVideoInfo = root.findViewById(R.id.tvRecVideoInfo);
        this.tvRtName = root.findViewById(R.id.tvRtName);
        this.tvRtType = root.findViewById(R.id.tvRtType);
        this.tvStartTime = root.findViewById(R.id.tvStartTime);
        this.tvVisibility = root.findViewById(R.id.tvVisibility);
        this.txtNameAccRej = root.findViewById(R.id.txt_name_acc_rej);
        // An include is found by the include's id, which becomes the id of the included layout's
        // root. The three brand-logo includes share one binding class, but each gets its own
        // instance scoped to its include, so their identical inner ids do not collide.
        this.layoutBrand = LayoutRtBrandLogoBinding.bind(root.findViewById(R.id.layoutBrand));
        this.layoutSubBrand = LayoutRtBrandLogoBinding.bind(root.findViewById(R.id.layoutSubBrand));
        this.layoutOrganization = LayoutRtBrandLogoBinding.bind(root.findViewById(R.id.layoutOrganization));
        // Intro and outro likewise reuse one layout, and each is bound separately.
        this.layoutIntro = LayoutRtIntroOutroBinding.bind(root.findViewById(R.id.layoutIntro));
        this.layoutOutro = LayoutRtIntroOutroBinding.bind(root.findViewById(R.id.layoutOutro));
        this.llUploadRecordedVideo = LayoutRtRecordedVideoBinding.bind(root.findViewById(R.id.ll_upload_RecordedVideo));
        // This is a second name for the same binding object, not a new bind: both fields reach the
        // same views.
        this.playerBinding = this.llUploadRecordedVideo;
        this.llMediaUploadAnimationImage = LayoutUploadAnimationBinding.bind(root.findViewById(R.id.llMediaUploadAnimationImage));
        this.progressLayout = LayoutRtDetailsProgressBinding.bind(root.findViewById(R.id.progressLayout));
        // The field name differs from the id: the toolbar include has the id toolbar.
        this.toolbarLayout = LayoutRtDetailsToolbarBinding.bind(root.findViewById(R.id.toolbar));
        // Clears any tag left on the root before setRootTag stores this binding there, so the
        // library can map the root view back to this binding.
        root.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All three flag accesses lock on this, so invalidateAll, hasPendingBindings and
        // executeBindings each see a consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings rather than
        // doing the work inside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first clears the flags, and again after
            // each later invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected. A caller that sets one gets
        // false, and the binding is unchanged.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Rebinding only clears the flag. No view value is set here, so the views keep whatever
        // the activity assigns to them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
