/*
 * Binds a layout holding a profile image, a name, a username and a follow button to the fields of
 * BaseFollowUnfollowBinding, mapping ids to slots 1 to 7 and finding the root LinearLayout in slot
 * 0 by its binding tag. Dirty flags, set by invalidateAll and cleared by executeBindings, are its
 * only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class FollowUnfollowBinding extends BaseFollowUnfollowBinding {
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.FollowUnfollow_card, 1);
		sViewsWithIds.put(R.id.image_frame, 2);
		sViewsWithIds.put(R.id.image_profile, 3);
		sViewsWithIds.put(R.id.lbl_nameInvitee, 4);
		sViewsWithIds.put(R.id.txt_username, 5);
		sViewsWithIds.put(R.id.btn_follow, 6);
		sViewsWithIds.put(R.id.view, 7);
	}
	public FollowUnfollowBinding(final DataBindingComponent bindingComponent, final View root) {
		// The array size 8 must stay above the highest slot, 7, in the table.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}
	private FollowUnfollowBinding(final DataBindingComponent bindingComponent, final View root, final java.lang.Object[] bindings) {
		// Slot 0 is the root LinearLayout found by tag; arguments follow the superclass
		// constructor's order rather than slot order.
		super(bindingComponent, root, (Button) bindings[6], (FrameLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4],
				(LinearLayout) bindings[0], (TextView) bindings[5], (View) bindings[7]);
		// The card is not exposed; the cast still checks its type
		final CardView followUnfollowCard = (CardView) bindings[1];
		// Clears the tag of the superclass's rootLayout view so no layout binding tag remains on
		// it.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}
	@Override
	public final boolean setVariable(final int variableId, final java.lang.Object variable) {
		return true;
	}
	@Override
	public final boolean onFieldChange(final int localFieldId, final java.lang.Object object, final int fieldId) {
		return false;
	}
	@Override
	public final void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}
	/**
	 * Set to -1 before the constructor body runs, then to 1 by invalidateAll in the constructor;
	 * any nonzero value makes hasPendingBindings true.
	 */
	public long mDirtyFlags = -1L;
}
