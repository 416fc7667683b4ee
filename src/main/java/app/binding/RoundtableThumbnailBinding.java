/*
 * Binds the views of a roundtable thumbnail card layout to the fields of
 * BaseRoundtableThumbnailBinding: ids map to slots 1 to 12, mapBindings fills a 13-entry array,
 * and the constructor casts each slot and passes it on. Dirty flags, set by invalidateAll and
 * cleared by executeBindings, are its only state, and no variable feeds the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

public final class RoundtableThumbnailBinding extends BaseRoundtableThumbnailBinding {
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 11 are found by id, and slot 0 is the root layout, found by its binding tag.
		// The array size of 13 passed to mapBindings must stay above the highest slot.
		sViewsWithIds.put(R.id.rlRTThumbnail, 1);
		sViewsWithIds.put(R.id.ivRtThumbnail, 2);
		sViewsWithIds.put(R.id.thumbnail_title, 3);
		sViewsWithIds.put(R.id.live, 4);
		sViewsWithIds.put(R.id.duration, 5);
		sViewsWithIds.put(R.id.rlModerator, 6);
		sViewsWithIds.put(R.id.ivModThumb, 7);
		sViewsWithIds.put(R.id.tvModNameInitials, 8);
		sViewsWithIds.put(R.id.tvRTTitle, 9);
		sViewsWithIds.put(R.id.ivRTCardOptions, 10);
		sViewsWithIds.put(R.id.tvRtDetails, 11);
		// btnWatch takes slot 12, the highest, and the size 13 gives indices 0 to 12, exactly
		// enough for it.
		sViewsWithIds.put(R.id.btnWatch, 12);
	}
	public RoundtableThumbnailBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
	}
	private RoundtableThumbnailBinding(final DataBindingComponent bindingComponent, final View root, final java.lang.Object[] bindings) {
		// Slot 0, the root ConstraintLayout, comes first; the rest follow the superclass
		// constructor's parameter order, and each cast throws ClassCastException if the layout
		// uses another view type at that slot.
		super(bindingComponent, root, (ConstraintLayout) bindings[0], (Button) bindings[12], (MaterialTextView) bindings[5], (AppCompatImageView) bindings[7],
				(ImageView) bindings[10], (ImageView) bindings[2], (MaterialTextView) bindings[4], (RelativeLayout) bindings[6],
				(RelativeLayout) bindings[1], (MaterialTextView) bindings[3], (TextView) bindings[8], (MaterialTextView) bindings[9],
				(AutoLinkTextView) bindings[11]);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Runs after the field initializer, so mDirtyFlags goes from -1 to 1 and a rebind is
		// requested.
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
		// Accepts any variable id by returning true without storing the value.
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
	public long mDirtyFlags = -1L;
}
