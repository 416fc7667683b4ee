/*
 * Binds a user profile layout of 18 views that has no data variables. The public constructor lets
 * mapBindings fill an 18-slot array, using sViewsWithIds to place each view that has an id at its
 * index and the root at slot 0. It then hands the slots to the base class. mDirtyFlags, guarded by
 * synchronizing on this, is the only state: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrivan.app.R;

public final class UserProfileBinding extends UserProfileBindingBase {
	/**
	 * Maps each view id to its slot in the views array; the slots run from 1 to 17 because slot 0
	 * holds the root.
	 */
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags;

	static {
		sViewsWithIds = new SparseIntArray();
		UserProfileBinding.sViewsWithIds.put(R.id.appBarLayout, 1);
		UserProfileBinding.sViewsWithIds.put(R.id.clUserInfoMain, 2);
		UserProfileBinding.sViewsWithIds.put(R.id.ivHashTagFirstPost, 3);
		UserProfileBinding.sViewsWithIds.put(R.id.clUserInfo, 4);
		UserProfileBinding.sViewsWithIds.put(R.id.tvVideoCounts, 5);
		UserProfileBinding.sViewsWithIds.put(R.id.tvVideos, 6);
		UserProfileBinding.sViewsWithIds.put(R.id.btnFollow, 7);
		UserProfileBinding.sViewsWithIds.put(R.id.tvFollowedBy, 8);
		UserProfileBinding.sViewsWithIds.put(R.id.viewLineBelowUserDetails, 9);
		UserProfileBinding.sViewsWithIds.put(R.id.tvTopPosts, 10);
		UserProfileBinding.sViewsWithIds.put(R.id.toolbar, 11);
		UserProfileBinding.sViewsWithIds.put(R.id.ivBackBtnToolbar, 12);
		UserProfileBinding.sViewsWithIds.put(R.id.txtTitleOnToolbar, 13);
		UserProfileBinding.sViewsWithIds.put(R.id.viewLineTop, 14);
		UserProfileBinding.sViewsWithIds.put(R.id.errorMessage, 15);
		UserProfileBinding.sViewsWithIds.put(R.id.rvTopPosts, 16);
		UserProfileBinding.sViewsWithIds.put(R.id.minisPageProgress, 17);
	}

	public UserProfileBinding(final DataBindingComponent bindingComponent, final View root) {
		// 18 is the slot count, the root plus 17 ids, so every index in sViewsWithIds must stay
		// below it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 18, (ViewDataBinding.IncludedLayouts)null, UserProfileBinding.sViewsWithIds));
	}

	private UserProfileBinding(final DataBindingComponent bindingComponent, final View root, final Object[] views) {
		// Each cast throws ClassCastException if the view at that slot has another type; for
		// example, slot 7, btnFollow, must be a Button.
		super(bindingComponent, root, (Button)views[7], (ConstraintLayout)views[2], (TextView)views[15], (ImageView)views[12], (ImageView)views[3], (LinearLayout)views[17], (RecyclerView)views[16], (TextView)views[8], (TextView)views[10], (TextView)views[5], (TextView)views[6], (TextView)views[13], (View)views[9], (View)views[14]);
		this.mDirtyFlags = -1L;
		// Views the base binding keeps no field for; only their types are checked.
		final AppBarLayout appBarLayout = (AppBarLayout)views[1];
		final ConstraintLayout userInfoLayout = (ConstraintLayout)views[4];
		final Toolbar toolbar = (Toolbar)views[11];
		final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)views[0];
		// Clears the root's tag before setRootTag stores this binding on root, and then
		// invalidateAll schedules the first pass.
		coordinatorLayout.setTag((Object)null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first executeBindings, and again after each
			// invalidateAll.
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No observable fields are registered, so a change report never causes a rebind.
		return false;
	}

	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		// Returns true for any variableId, although nothing is stored.
		return true;
	}
}
