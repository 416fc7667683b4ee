/*
 * Typed view holder for item_k3_sharing_dialog, produced by data binding. The generated subclass
 * hands the protected constructor its six views. The static methods build that subclass from a
 * fresh inflation or from an existing view, always through DataBindingUtil's default component.
 * uploadAnimation is a Lottie animation view, so it is driven through Lottie's own playback
 * methods rather than plain View calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ShareSheetBinding binding (layout item_k3_sharing_dialog): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {
    public final android.widget.Button primaryButton;
    public final android.widget.ImageView secondaryButton;
    public final android.widget.TextView shareUrlText;
    public final com.airbnb.lottie.LottieAnimationView uploadAnimation;
    public final androidx.recyclerview.widget.RecyclerView shareAppsList;
    public final android.widget.TextView successMessageText;

    protected ShareDialogBinding(Object bindingComponent, View root, android.widget.Button primaryButton, android.widget.ImageView secondaryButton, android.widget.TextView shareUrlText, com.airbnb.lottie.LottieAnimationView uploadAnimation, androidx.recyclerview.widget.RecyclerView shareAppsList, android.widget.TextView successMessageText) {
        // Zero local fields means the binding observes no data, so the views change only when
        // callers set them.
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.shareUrlText = shareUrlText;
        this.uploadAnimation = uploadAnimation;
        this.shareAppsList = shareAppsList;
        this.successMessageText = successMessageText;
    }

    public static ShareDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShareDialogBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_k3_sharing_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ShareDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root itself, for
        // instance as a dialog's content.
        return ViewDataBinding.<ShareDialogBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_k3_sharing_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ShareDialogBinding bind(View view) {
        return (ShareDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_k3_sharing_dialog);
    }
}
