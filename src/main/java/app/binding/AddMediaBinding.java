/*
 * Holds the views of the activity_add_media layout: camera, document, record and gallery controls,
 * a caption input with a character count, a profile image, a media list, a toolbar and labels. The
 * constructor fills the fourteen final fields from its arguments. titleInput, submitButton and
 * closeButton are not among them, so they stay null until code outside assigns them. The static
 * methods inflate or bind the layout through ViewDataBinding with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated PostCreateBinding binding (layout activity_add_media): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class AddMediaBinding extends ViewDataBinding {
    public final android.widget.ImageButton cameraButton;
    public final android.widget.ImageButton documentButton;
    public final android.widget.TextView recordButton;
    public final android.widget.EditText captionEditText;
    public final android.widget.ImageView profileImage;
    public final android.widget.TextView lblTextbuzz;
    public final android.widget.LinearLayout llCamera;
    public final android.widget.LinearLayout galleryButton;
    public final androidx.recyclerview.widget.RecyclerView mediaRecyclerView;
    public final android.widget.RelativeLayout rootLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtCamera;
    public final android.widget.TextView charCountText;
    public final android.widget.TextView txtPhoto;
    /** The highlight upload screen's (AddMediaActivity) title field, submit and close buttons; PostCreateBinding sets them. */
    public android.widget.EditText titleInput;
    /**
     * This field is not final, so any code can replace it after construction, and reading it
     * before it is assigned gives null.
     */
    public android.widget.Button submitButton;
    public android.view.View closeButton;

    /**
     * Views are assigned by position, and several share a type, such as the TextViews
     * recordButton, lblTextbuzz, txtCamera, charCountText and txtPhoto. The subclass must
     * therefore keep this order.
     */
    protected AddMediaBinding(Object bindingComponent, View root, android.widget.ImageButton cameraButton, android.widget.ImageButton documentButton, android.widget.TextView recordButton, android.widget.EditText captionEditText, android.widget.ImageView profileImage, android.widget.TextView lblTextbuzz, android.widget.LinearLayout llCamera, android.widget.LinearLayout galleryButton, androidx.recyclerview.widget.RecyclerView mediaRecyclerView, android.widget.RelativeLayout rootLayout, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView txtCamera, android.widget.TextView charCountText, android.widget.TextView txtPhoto) {
        // The zero tells ViewDataBinding that this binding observes no fields of its own.
        super(bindingComponent, root, 0);
        this.cameraButton = cameraButton;
        this.documentButton = documentButton;
        this.recordButton = recordButton;
        this.captionEditText = captionEditText;
        this.profileImage = profileImage;
        this.lblTextbuzz = lblTextbuzz;
        this.llCamera = llCamera;
        this.galleryButton = galleryButton;
        this.mediaRecyclerView = mediaRecyclerView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.txtCamera = txtCamera;
        this.charCountText = charCountText;
        this.txtPhoto = txtPhoto;
    }

    public static AddMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AddMediaBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_add_media, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching the root view.
     */
    public static AddMediaBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<AddMediaBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_add_media, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_add_media. The cast requires the binding that
     * data binding returns for it to extend this class.
     */
    public static AddMediaBinding bind(View view) {
        return (AddMediaBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_add_media);
    }
}
