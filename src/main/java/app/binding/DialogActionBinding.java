/*
 * Holds the views of a dialog layout with two buttons and five text views. inflate hands the
 * accept_register_request layout to the data binding library, which builds the concrete subclass
 * and fills these fields through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogActionBinding extends ViewDataBinding {
	public static final int NO_BINDING_FLAGS;
	public final Button negativeButton;
	public final Button positiveButton;
	public final TextView titleView;
	public final TextView messageView;
	public final TextView detailView;
	public final TextView subtitleView;
	public final TextView footerView;

	static {
		NO_BINDING_FLAGS = 0;
	}

	/**
	 * Takes positiveButton before negativeButton, the reverse of the field order, so callers must
	 * pass the arguments in this order.
	 */
	public DialogActionBinding(final Object bindingComponent, final View root, final Button positiveButton, final Button negativeButton, final TextView titleView, final TextView messageView, final TextView detailView, final TextView subtitleView, final TextView footerView) {
		// A local field count of zero means the binding observes no data objects.
		super(bindingComponent, root, 0);
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.titleView = titleView;
		this.messageView = messageView;
		this.detailView = detailView;
		this.subtitleView = subtitleView;
		this.footerView = footerView;
	}

	public static DialogActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
			boolean attachToRoot) {
		return ViewDataBinding.<DialogActionBinding>inflateInternal(inflater,
				com.jalrivan.app.R.layout.accept_register_request, root, attachToRoot,
				androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
