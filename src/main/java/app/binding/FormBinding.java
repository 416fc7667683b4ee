/*
 * Holds view references for a large form layout in public final fields, each set once by the
 * constructor from its matching parameter.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.chipview.ChipView;

/**
 * Abstract base for a generated-style binding. A subclass finds the views and passes them in, in
 * the constructor's parameter order. There are 32 view fields and no binding variables.
 */
public abstract class FormBinding extends ViewDataBinding {
    public final Spinner spinner;

    public final TextView label;

    public final AppCompatButton button;

    public final ImageView leftIcon;

    public final ImageView centerIcon;

    public final ImageView rightIcon;

    public final TextView statusText;

    public final ChipView chipView;

    public final EditText inputField;

    public final TextView hintText;

    public final AppCompatEditText firstInput;

    public final AppCompatEditText secondInput;

    public final EditText noteInput;

    public final View divider;

    public final EditText detailInput;

    public final RelativeLayout leftPanel;

    public final RelativeLayout middlePanel;

    public final RelativeLayout rightPanel;

    public final TextView headerText;

    public final AppCompatEditText wideInput;

    public final AppCompatEditText narrowInput;

    public final TextView captionText;

    public final TextView subtitleText;

    public final TextView counterText;

    public final TextView errorText;

    public final TextView helperText;

    public final TextView titleLabel;

    public final TextView bodyLabel;

    public final TextView footerLabel;

    public final TextView linkLabel;

    public final TextView actionLabel;

    public final EditText commentInput;

    /**
     * Takes 32 views in a fixed order, so a subclass must pass them in exactly this sequence.
     * Several neighbours share a type, such as the five ImageView and RelativeLayout pairs, the
     * AppCompatEditText inputs and the run of TextViews, so a swapped argument still compiles and
     * binds the wrong view.
     */
    public FormBinding(Object _bindingComponent, View _root
            , Spinner spinner, TextView label, AppCompatButton button, ImageView leftIcon, ImageView centerIcon, ImageView rightIcon, TextView statusText, ChipView chipView, EditText inputField, TextView hintText, AppCompatEditText firstInput, AppCompatEditText secondInput, EditText noteInput, View divider, EditText detailInput, RelativeLayout leftPanel, RelativeLayout middlePanel, RelativeLayout rightPanel, TextView headerText, AppCompatEditText wideInput, AppCompatEditText narrowInput, TextView captionText, TextView subtitleText, TextView counterText, TextView errorText, TextView helperText, TextView titleLabel, TextView bodyLabel, TextView footerLabel, TextView linkLabel, TextView actionLabel, EditText commentInput) {
        // Passes 0 as the count of observed local fields, so the library tracks no observables for
        // this binding.
        super(_bindingComponent, _root, 0);
        // Assigns each field straight from its parameter, with no null check, so a view missing
        // from the layout is stored as null.
        this.spinner = spinner;
        this.label = label;
        this.button = button;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.statusText = statusText;
        this.chipView = chipView;
        this.inputField = inputField;
        this.hintText = hintText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.noteInput = noteInput;
        this.divider = divider;
        this.detailInput = detailInput;
        this.leftPanel = leftPanel;
        this.middlePanel = middlePanel;
        this.rightPanel = rightPanel;
        this.headerText = headerText;
        this.wideInput = wideInput;
        this.narrowInput = narrowInput;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.errorText = errorText;
        this.helperText = helperText;
        this.titleLabel = titleLabel;
        this.bodyLabel = bodyLabel;
        this.footerLabel = footerLabel;
        this.linkLabel = linkLabel;
        this.actionLabel = actionLabel;
        this.commentInput = commentInput;
    }
}
