/*
 * Binds a video trimming and posting form layout of 63 views that has no data variables. The
 * public constructor asks mapBindings for a 63-slot array, using sViewsWithIds to put each view
 * that has an id at its index and the ScrollView root at slot 0. The private constructor passes 32
 * of those slots to FormBinding and only type-checks the other 31. mDirtyFlags, read and written
 * while synchronized on this, is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and no variable or field change sets it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.CustomRangeSeekbar;
import com.jalrivan.app.buzz.ProgressBarCustom;
import com.jalrivan.app.buzz.TimeLineViewCustom;
import com.jalrivan.app.chipview.ChipView;

public final class VideoTrimBinding extends FormBinding {
	/**
	 * Keys are view ids and values are slot indexes from 1 to 62; for example, R.id.endtimeedt01
	 * maps to 20.
	 */
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;

	static {
		// Filled once when the class loads, before any constructor reads it.
		sViewsWithIds = new SparseIntArray();
		VideoTrimBinding.sViewsWithIds.put(R.id.toolbar_top, 1);
		VideoTrimBinding.sViewsWithIds.put(R.id.back_arrow, 2);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_trim, 3);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_cancel, 4);
		VideoTrimBinding.sViewsWithIds.put(R.id.cardsurface, 5);
		VideoTrimBinding.sViewsWithIds.put(R.id.layout_surface_view, 6);
		VideoTrimBinding.sViewsWithIds.put(R.id.video_loader, 7);
		VideoTrimBinding.sViewsWithIds.put(R.id.icon_video_play, 8);
		VideoTrimBinding.sViewsWithIds.put(R.id.constrainttime, 9);
		VideoTrimBinding.sViewsWithIds.put(R.id.guidelin45, 10);
		VideoTrimBinding.sViewsWithIds.put(R.id.guideline5, 11);
		VideoTrimBinding.sViewsWithIds.put(R.id.guideline0, 12);
		VideoTrimBinding.sViewsWithIds.put(R.id.guideline95, 13);
		VideoTrimBinding.sViewsWithIds.put(R.id.guideline25, 14);
		VideoTrimBinding.sViewsWithIds.put(R.id.guideline75, 15);
		VideoTrimBinding.sViewsWithIds.put(R.id.starttext, 16);
		VideoTrimBinding.sViewsWithIds.put(R.id.starttimeedt01, 17);
		VideoTrimBinding.sViewsWithIds.put(R.id.starttimeedt02, 18);
		VideoTrimBinding.sViewsWithIds.put(R.id.endtext, 19);
		VideoTrimBinding.sViewsWithIds.put(R.id.endtimeedt01, 20);
		VideoTrimBinding.sViewsWithIds.put(R.id.endtimeedt02, 21);
		VideoTrimBinding.sViewsWithIds.put(R.id.layout, 22);
		VideoTrimBinding.sViewsWithIds.put(R.id.timeVideoView, 23);
		VideoTrimBinding.sViewsWithIds.put(R.id.timeLineView, 24);
		VideoTrimBinding.sViewsWithIds.put(R.id.timeLineBar, 25);
		VideoTrimBinding.sViewsWithIds.put(R.id.handlerTop, 26);
		VideoTrimBinding.sViewsWithIds.put(R.id.lineTop, 27);
		VideoTrimBinding.sViewsWithIds.put(R.id.relativeLayout_content, 28);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_text, 29);
		VideoTrimBinding.sViewsWithIds.put(R.id.edt1, 30);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_length, 31);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_category, 32);
		VideoTrimBinding.sViewsWithIds.put(R.id.img_menu, 33);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_start, 34);
		VideoTrimBinding.sViewsWithIds.put(R.id.astreik, 35);
		VideoTrimBinding.sViewsWithIds.put(R.id.categoryName, 36);
		VideoTrimBinding.sViewsWithIds.put(R.id.image_next, 37);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_bkk, 38);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_tag, 39);
		VideoTrimBinding.sViewsWithIds.put(R.id.img_user_, 40);
		VideoTrimBinding.sViewsWithIds.put(R.id.cancelMod, 41);
		VideoTrimBinding.sViewsWithIds.put(R.id.user, 42);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_username, 43);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_mobile, 44);
		VideoTrimBinding.sViewsWithIds.put(R.id.img_user1, 45);
		VideoTrimBinding.sViewsWithIds.put(R.id.cancelMod2, 46);
		VideoTrimBinding.sViewsWithIds.put(R.id.mobile, 47);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_mobile, 48);
		VideoTrimBinding.sViewsWithIds.put(R.id.relative_location, 49);
		VideoTrimBinding.sViewsWithIds.put(R.id.img_location, 50);
		VideoTrimBinding.sViewsWithIds.put(R.id.cancelMod1, 51);
		VideoTrimBinding.sViewsWithIds.put(R.id.Location, 52);
		VideoTrimBinding.sViewsWithIds.put(R.id.txt_location, 53);
		VideoTrimBinding.sViewsWithIds.put(R.id.img_hashtags, 54);
		VideoTrimBinding.sViewsWithIds.put(R.id.hashtags, 55);
		VideoTrimBinding.sViewsWithIds.put(R.id.llCvTag, 56);
		VideoTrimBinding.sViewsWithIds.put(R.id.cvTag, 57);
		VideoTrimBinding.sViewsWithIds.put(R.id.btSave, 58);
		VideoTrimBinding.sViewsWithIds.put(R.id.timeText, 59);
		VideoTrimBinding.sViewsWithIds.put(R.id.textSize, 60);
		VideoTrimBinding.sViewsWithIds.put(R.id.textTimeSelection, 61);
		VideoTrimBinding.sViewsWithIds.put(R.id.textTime, 62);
	}

	public VideoTrimBinding(final DataBindingComponent bindingComponent, final View root) {
		// 63 is the root plus 62 ids, so adding an id to the map means raising this count to keep
		// every index below it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 63, (ViewDataBinding.IncludedLayouts)null, VideoTrimBinding.sViewsWithIds));
	}

	private VideoTrimBinding(final DataBindingComponent bindingComponent, final View root, final Object[] views) {
		// The argument order must match FormBinding's constructor exactly, because a slot in the
		// wrong position either fails its cast or binds the wrong view. For example, views[20],
		// the endtimeedt01 field, goes in eleventh as an AppCompatEditText, right after views[19]
		// for endtext.
		super(bindingComponent, root, (Spinner)views[52], (TextView)views[35], (AppCompatButton)views[58], (ImageView)views[41], (ImageView)views[51], (ImageView)views[46], (TextView)views[36], (ChipView)views[57], (EditText)views[30], (TextView)views[19], (AppCompatEditText)views[20], (AppCompatEditText)views[21], (EditText)views[55], (View)views[27], (EditText)views[47], (RelativeLayout)views[38], (RelativeLayout)views[32], (RelativeLayout)views[29], (TextView)views[16], (AppCompatEditText)views[17], (AppCompatEditText)views[18], (TextView)views[60], (TextView)views[62], (TextView)views[61], (TextView)views[4], (TextView)views[31], (TextView)views[53], (TextView)views[48], (TextView)views[34], (TextView)views[3], (TextView)views[43], (EditText)views[42]);
		// All the bits set here are replaced by 1 when invalidateAll runs at the end of the
		// constructor.
		this.mDirtyFlags = -1L;
		// Views the base binding keeps no field for; only their types are checked.
		final ImageView backArrow = (ImageView)views[2];
		final CardView cardSurface = (CardView)views[5];
		final ConstraintLayout constraintTime = (ConstraintLayout)views[9];
		final Guideline guideline45 = (Guideline)views[10];
		final Guideline guideline0 = (Guideline)views[12];
		final Guideline guideline25 = (Guideline)views[14];
		final Guideline guideline5 = (Guideline)views[11];
		final Guideline guideline75 = (Guideline)views[15];
		final Guideline guideline95 = (Guideline)views[13];
		// handlerTop must be a SeekBar; a type mismatch in the layout throws here, at
		// construction, rather than later.
		final SeekBar handlerTopBar = (SeekBar)views[26];
		final ImageView videoPlayIcon = (ImageView)views[8];
		final ImageView nextImage = (ImageView)views[37];
		final ImageView hashtagsImage = (ImageView)views[54];
		final ImageView locationImage = (ImageView)views[50];
		final ImageView menuImage = (ImageView)views[33];
		final ImageView userImage = (ImageView)views[40];
		final ImageView userImage1 = (ImageView)views[45];
		final ConstraintLayout layout = (ConstraintLayout)views[22];
		final RelativeLayout surfaceLayout = (RelativeLayout)views[6];
		final LinearLayout cvTagLayout = (LinearLayout)views[56];
		final RelativeLayout contentLayout = (RelativeLayout)views[28];
		final RelativeLayout locationLayout = (RelativeLayout)views[49];
		final RelativeLayout mobileLayout = (RelativeLayout)views[44];
		final RelativeLayout tagLayout = (RelativeLayout)views[39];
		// The range seekbar, timeline and progress views are custom classes, so the layout must
		// declare exactly these types at slots 25, 24 and 23.
		final CustomRangeSeekbar seekbar = (CustomRangeSeekbar)views[25];
		final TimeLineViewCustom timeLineView = (TimeLineViewCustom)views[24];
		final RelativeLayout timeTextLayout = (RelativeLayout)views[59];
		final ProgressBarCustom timeVideoView = (ProgressBarCustom)views[23];
		final Toolbar toolbar = (Toolbar)views[1];
		final VideoView videoLoader = (VideoView)views[7];
		// Slot 0 is the layout's root, which has no entry in sViewsWithIds.
		final ScrollView scrollView = (ScrollView)views[0];
		// Clears the root's tag before setRootTag stores this binding on root, so the binding can
		// later be found from the view.
		scrollView.setTag((Object)null);
		this.setRootTag(root);
		// Marks the binding dirty and schedules the first binding pass, which is empty.
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// With no variables there is nothing to write to views, so clearing the flag is the
			// whole pass, after which hasPendingBindings returns false.
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Nonzero from construction until executeBindings runs, and again after each
			// invalidateAll.
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// 1 is the only dirty bit this binding uses.
			this.mDirtyFlags = 1L;
		}
		// requestRebind runs outside the synchronized block, so the lock is held only while the
		// flag changes.
		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No observable fields are registered, so a change report never causes a rebind.
		return false;
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		// Accepts any variableId by returning true while storing nothing, so setting a variable
		// has no effect on the views.
		return true;
	}
}
