/*
 * Concrete binding for a post item layout. The public constructor asks ViewDataBinding.mapBindings
 * to collect the views of the inflated root into an array, using sViewsWithIds to map view IDs to
 * array slots. It then hands slots 1 to 9 to the base constructor. A dirty-flag long tracks
 * pending work: invalidateAll sets it and requests a rebind, and executeBindings only clears it,
 * so no view values are written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.jalrivan.app.showcase.PostModelData;

public final class PostItemBinding extends BasePostItemBinding  {



	/**
	 * Maps each layout view ID to its slot in the array built by mapBindings; slot 0 is not in
	 * this table and is cast to LinearLayout in the constructor.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(R.id.text_post, 1);

		sViewsWithIds.put(R.id.text_time, 2);

		sViewsWithIds.put(R.id.text_description, 3);

		sViewsWithIds.put(R.id.image_linear, 4);

		sViewsWithIds.put(R.id.imageView, 5);

		sViewsWithIds.put(R.id.text_details, 6);

		sViewsWithIds.put(R.id.linear_showcase, 7);

		sViewsWithIds.put(R.id.btn_showcase, 8);

		sViewsWithIds.put(R.id.divider, 9);

	}


	public PostItemBinding(DataBindingComponent bindingComponent, View root) {
		// 10 is the array size: slot 0 plus the nine mapped IDs.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
	}

	private PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the base constructor's parameter order, not slot order (8 first,
		// then 9, 4, 5 and so on), so a new view must be added both to the table and at the right
		// place in this list.
		super(bindingComponent, root
		,(TextView) bindings[8]
		,(View) bindings[9]
		,(ConstraintLayout) bindings[4]
		,(ImageView) bindings[5]
		,(LinearLayout) bindings[7]
		,(AutoLinkTextView) bindings[3]
		,(TextView) bindings[6]
		,(TextView) bindings[1]
		,(TextView) bindings[2]
		);
		((LinearLayout) bindings[0]).setTag(null);
		// Stores this binding on the root view so it can be found again from that view.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, since no observable fields were registered for this layout.
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean variableSet;
		// Any other ID returns false, telling the caller the variable does not belong to this
		// layout; a null value for ID 12 passes the cast and is accepted.
		if (12 == variableId) {
			// Variable 12 is accepted; its value is only type-checked
			PostModelData showcaseData = (PostModelData) variable;
			variableSet = true;
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Starts with every bit set, but field initializers run right after super returns, and the
	 * constructor's invalidateAll then overwrites the value with 2.
	 */
	public long mDirtyFlags = 0xffffffffffffffffL;
}
