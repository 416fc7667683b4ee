/*
 * Binds the views of an inflated screen layout to typed fields of the ScreenContentBinding
 * superclass. A static table maps view ids to array slots, ViewDataBinding.mapBindings fills a
 * 110-entry array from the root, and the private constructor casts each entry, wraps included
 * sub-layouts in their own bindings and hands everything to the superclass. After mapping, it
 * clears binding tags, tags the root with this binding and marks it dirty. The dirty flags are the
 * only state here: invalidateAll sets them, executeBindings clears them, and no variable or
 * observable field ever feeds a value into the views.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public final class CreateRoundtableBinding extends ScreenContentBinding {
	/**
	 * Maps each view id to its slot in the array that mapBindings fills. Slots 5 to 109 are
	 * listed; slots 0 to 4 have no entry because mapBindings finds those views through the binding
	 * tags in the layout instead.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Slots 5 to 13 hold the roots of included layouts, which the constructor wraps with their
		// own bind methods rather than casting; slot 5, the toolbar, goes through
		// bindShareToolbar.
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
		sViewsWithIds.put(R.id.constrainttt, 29);
		sViewsWithIds.put(R.id.llLogos, 30);
		sViewsWithIds.put(R.id.ll_text_Upload_logos, 31);
		sViewsWithIds.put(R.id.txt_upload_logo, 32);
		sViewsWithIds.put(R.id.ll_text_Intro_video, 33);
		sViewsWithIds.put(R.id.tvUploadIntro, 34);
		sViewsWithIds.put(R.id.ll_text_Outro_video, 35);
		sViewsWithIds.put(R.id.txt_upload_outro, 36);
		sViewsWithIds.put(R.id.ll_text_Recorded_video, 37);
		sViewsWithIds.put(R.id.txt_upload_recorded_video, 38);
		sViewsWithIds.put(R.id.iIconRecVideoInfo, 39);
		sViewsWithIds.put(R.id.iIconAttachRecordingCardView, 40);
		sViewsWithIds.put(R.id.infoRecTextView, 41);
		sViewsWithIds.put(R.id.ato, 42);
		sViewsWithIds.put(R.id.cl1, 43);
		sViewsWithIds.put(R.id.attachment_img, 44);
		sViewsWithIds.put(R.id.attachment_name, 45);
		sViewsWithIds.put(R.id.iv_upload_doc, 46);
		sViewsWithIds.put(R.id.txt_Owner, 47);
		sViewsWithIds.put(R.id.clowner, 48);
		sViewsWithIds.put(R.id.image_frame, 49);
		sViewsWithIds.put(R.id.image_profile, 50);
		sViewsWithIds.put(R.id.lbl_name, 51);
		sViewsWithIds.put(R.id.lbl_usernamespeaker, 52);
		sViewsWithIds.put(R.id.ivVerificationIcon, 53);
		sViewsWithIds.put(R.id.lbl_panelist, 54);
		sViewsWithIds.put(R.id.constraintLayout4, 55);
		sViewsWithIds.put(R.id.img_open_to_det, 56);
		sViewsWithIds.put(R.id.open_to, 57);
		sViewsWithIds.put(R.id.det_img_chat, 58);
		sViewsWithIds.put(R.id.det_txt_chat, 59);
		sViewsWithIds.put(R.id.anim_liverec, 60);
		sViewsWithIds.put(R.id.rt_upg, 61);
		sViewsWithIds.put(R.id.rt_ong, 62);
		sViewsWithIds.put(R.id.rt_past, 63);
		sViewsWithIds.put(R.id.layout_icon_new, 64);
		sViewsWithIds.put(R.id.lin_follower_tab, 65);
		sViewsWithIds.put(R.id.dt, 66);
		sViewsWithIds.put(R.id.dtt, 67);
		sViewsWithIds.put(R.id.st_tab, 68);
		sViewsWithIds.put(R.id.st, 69);
		sViewsWithIds.put(R.id.stt, 70);
		sViewsWithIds.put(R.id.et_tab, 71);
		sViewsWithIds.put(R.id.txt_et, 72);
		sViewsWithIds.put(R.id.ett, 73);
		sViewsWithIds.put(R.id.iv_all_edit_time, 74);
		sViewsWithIds.put(R.id.name, 75);
		sViewsWithIds.put(R.id.txtDesc, 76);
		sViewsWithIds.put(R.id.ivNewRtLogo, 77);
		sViewsWithIds.put(R.id.iIconReadMoreDescription, 78);
		sViewsWithIds.put(R.id.bio, 79);
		sViewsWithIds.put(R.id.tvReadMore, 80);
		sViewsWithIds.put(R.id.cat_outer_constraint, 81);
		sViewsWithIds.put(R.id.cat, 82);
		sViewsWithIds.put(R.id.category, 83);
		sViewsWithIds.put(R.id.acTvSelectCatField, 84);
		sViewsWithIds.put(R.id.acTvSelectCat, 85);
		sViewsWithIds.put(R.id.catNoData, 86);
		sViewsWithIds.put(R.id.tag_outer_constraint, 87);
		sViewsWithIds.put(R.id.tag, 88);
		sViewsWithIds.put(R.id.img_edit_tags, 89);
		sViewsWithIds.put(R.id.chipAddedTags, 90);
		sViewsWithIds.put(R.id.tagConstraint, 91);
		sViewsWithIds.put(R.id.edt_tags, 92);
		sViewsWithIds.put(R.id.btn_add_tag, 93);
		sViewsWithIds.put(R.id.chipNewTag, 94);
		sViewsWithIds.put(R.id.btn_update_tag, 95);
		sViewsWithIds.put(R.id.tagNoData, 96);
		sViewsWithIds.put(R.id.os, 97);
		sViewsWithIds.put(R.id.edt_panelist, 98);
		sViewsWithIds.put(R.id.oft, 99);
		sViewsWithIds.put(R.id.invitees, 100);
		sViewsWithIds.put(R.id.invitees_count, 101);
		sViewsWithIds.put(R.id.txt_Action, 102);
		sViewsWithIds.put(R.id.delete_constraint, 103);
		sViewsWithIds.put(R.id.img_remove_rt, 104);
		sViewsWithIds.put(R.id.txt_name_acc_rej, 105);
		sViewsWithIds.put(R.id.contraintInvitee, 106);
		sViewsWithIds.put(R.id.imageView, 107);
		sViewsWithIds.put(R.id.txtAttendeescount, 108);
		// Slot 109 is the highest, so the array size 110 given to mapBindings in the public
		// constructor must stay above it; a new view id needs both a slot here and a larger size
		// there.
		sViewsWithIds.put(R.id.textstitile, 109);
	}
	public CreateRoundtableBinding(final DataBindingComponent bindingComponent, final View root) {
		// Delegates so that the mapped array exists before the superclass constructor runs, since
		// Java allows no statements ahead of the super call.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 110, null, sViewsWithIds));
	}
	private CreateRoundtableBinding(final DataBindingComponent bindingComponent, final View root, final java.lang.Object[] bindings) {
		// Each cast fixes the view type the layout must have at that slot, so changing a widget
		// type in the layout without changing it here throws ClassCastException. For included
		// layouts the slot is checked for null first, and when the layout lacks that include the
		// superclass receives null instead of a wrapped binding. Arguments follow the superclass
		// constructor's parameter order, not slot order; for example slot 85, acTvSelectCat, comes
		// first.
		super(bindingComponent, root,
				(AutoCompleteTextView) bindings[85],
				(LottieAnimationView) bindings[60],
				(TextView) bindings[42],
				(TextView) bindings[45],
				(TextView) bindings[79],
				(Button) bindings[93],
				(Button) bindings[19],
				(Button) bindings[21],
				(Button) bindings[95],
				(Button) bindings[22],
				(TextView) bindings[82],
				(TextView) bindings[86],
				(TextView) bindings[83],
				(ChipView) bindings[90],
				(ChipView) bindings[94],
				(ConstraintLayout) bindings[43],
				(ConstraintLayout) bindings[48],
				(ConstraintLayout) bindings[18],
				(ConstraintLayout) bindings[103],
				(ImageView) bindings[58],
				(TextView) bindings[59],
				(TextView) bindings[66],
				(TextView) bindings[67],
				(TextView) bindings[98],
				(TextView) bindings[28],
				(EditText) bindings[92],
				(TextView) bindings[73],
				(MaterialCardView) bindings[40],
				(ImageView) bindings[39],
				(ImageView) bindings[27],
				(FrameLayout) bindings[49],
				(ImageView) bindings[50],
				(ImageView) bindings[89],
				(ImageView) bindings[56],
				(ImageView) bindings[104],
				bindings[7] != null ? LogoUploadBinding.bind((View) bindings[7]) : null,
				bindings[8] != null ? LogoUploadBinding.bind((View) bindings[8]) : null,
				bindings[9] != null ? LogoUploadBinding.bind((View) bindings[9]) : null,
				(TextView) bindings[100],
				(TextView) bindings[101],
				(ImageView) bindings[74],
				(ImageView) bindings[46],
				(ImageView) bindings[53],
				(TextView) bindings[16],
				(TextView) bindings[51],
				(TextView) bindings[54],
				(TextView) bindings[52],
				(LinearLayout) bindings[3],
				bindings[10] != null ? VideoPlayerItemBinding.bind((View) bindings[10]) : null,
				(LinearLayout) bindings[30],
				bindings[6] != null ? UploadMediaBinding.bind((View) bindings[6]) : null,
				bindings[11] != null ? VideoPlayerItemBinding.bind((View) bindings[11]) : null,
				(ConstraintLayout) bindings[4],
				(LinearLayout) bindings[2],
				bindings[12] != null ? RecordedVideoBinding.bind((View) bindings[12]) : null,
				(TextView) bindings[75],
				(RecyclerView) bindings[99],
				(TextView) bindings[57],
				(TextView) bindings[97],
				bindings[13] != null ? LoadingIndicatorBinding.bind((View) bindings[13]) : null,
				(ImageView) bindings[26],
				(TextView) bindings[62],
				(TextView) bindings[63],
				(TextView) bindings[61],
				(TextView) bindings[69],
				(TextView) bindings[70],
				(TextView) bindings[88],
				(ConstraintLayout) bindings[91],
				(TextView) bindings[96],
				(ConstraintLayout) bindings[87],
				(TextView) bindings[109],
				bindings[5] != null ? LogoUploadBinding.bindShareToolbar((View) bindings[5]) : null,
				(TextView) bindings[80],
				(TextView) bindings[34],
				(TextView) bindings[102],
				(TextView) bindings[108],
				(TextView) bindings[76],
				(TextView) bindings[72],
				(TextView) bindings[15],
				(TextView) bindings[105],
				(TextView) bindings[47],
				(TextView) bindings[32],
				(TextView) bindings[36],
				(TextView) bindings[38],
				(TextView) bindings[17]
		);
		// Views this binding does not expose; the casts still check their types
		final TextInputLayout acTvSelectCatField = (TextInputLayout) bindings[84];
		final ImageView attachmentImg = (ImageView) bindings[44];
		final ConstraintLayout catOuterConstraint = (ConstraintLayout) bindings[81];
		final ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[55];
		final ConstraintLayout constrainttt = (ConstraintLayout) bindings[29];
		final ConstraintLayout contraintInvitee = (ConstraintLayout) bindings[106];
		final LinearLayout etTab = (LinearLayout) bindings[71];
		final Guideline guideline = (Guideline) bindings[20];
		final Guideline guidelineRt = (Guideline) bindings[25];
		final AppCompatImageView iIconReadMoreDescription = (AppCompatImageView) bindings[78];
		final ImageView imageView = (ImageView) bindings[107];
		final AppCompatTextView infoRecTextView = (AppCompatTextView) bindings[41];
		final ImageView ivNewRtLogo = (ImageView) bindings[77];
		final CardView joinReqconstraint = (CardView) bindings[14];
		final LinearLayout layoutIconNew = (LinearLayout) bindings[64];
		final LinearLayout linFollowerTab = (LinearLayout) bindings[65];
		final LinearLayout llTextIntroVideo = (LinearLayout) bindings[33];
		final LinearLayout llTextOutroVideo = (LinearLayout) bindings[35];
		final LinearLayout llTextRecordedVideo = (LinearLayout) bindings[37];
		final LinearLayout llTextUploadLogos = (LinearLayout) bindings[31];
		final LinearLayout stTab = (LinearLayout) bindings[68];
		// Tags are cleared on these three superclass views and on the slot 0 and 1 layouts below,
		// so no binding tag from the layout stays on them for later getTag calls.
		orderDetailsLayout.setTag(null);
		orderDetailsContainer.setTag(null);
		ontvMems.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		((ConstraintLayout) bindings[1]).setTag(null);
		// Stores this binding on the root view so it can be looked up from that view later; it
		// runs only after every field has been assigned.
		setRootTag(root);
		// Field initializers have already run by this point, so this moves mDirtyFlags from -1 to
		// 1 and schedules a rebind.
		invalidateAll();
	}
	/**
	 * Dirty bits, guarded by synchronized (this) in the methods below: -1 from the initializer, 1
	 * after invalidateAll and 0 after executeBindings, so any nonzero value means a rebind is
	 * pending.
	 */
	public long mDirtyFlags = -1L;
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	@Override
	public final boolean hasPendingBindings() {
		// True from construction until executeBindings runs, and again after each invalidateAll.
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}
	@Override
	public final boolean setVariable(final int variableId, final java.lang.Object variable) {
		// Ignores both arguments and returns true for every id, so a caller setting any variable
		// is told it was accepted, though nothing is stored or bound.
		return true;
	}
	@Override
	public final boolean onFieldChange(final int localFieldId, final java.lang.Object object, final int fieldId) {
		// Returning false for every field tells the data binding runtime that no observed change
		// needs a rebind.
		return false;
	}
	@Override
	public final void executeBindings() {
		// With no expressions to evaluate, the only effect is clearing the dirty bits, which makes
		// hasPendingBindings return false until the next invalidateAll.
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}
}
