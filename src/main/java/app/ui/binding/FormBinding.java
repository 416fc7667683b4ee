package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.binding.LogoBinding;
import app.binding.RootVariantBinding;
import app.binding.ToolbarBinding;
import app.binding.VideoAttachmentBinding;

/**
 * A form layout with text inputs, dropdowns, check boxes, buttons and a list. Implements {@link
 * ViewBinding}.
 */
public final class FormBinding implements ViewBinding {
    /** The root layout of this screen binding. */
    public final LinearLayout rootLayout;
    public final LogoBinding logoBinding;
    public final RootVariantBinding firstVariantBinding;
    public final RootVariantBinding secondVariantBinding;
    public final RootVariantBinding thirdVariantBinding;
    /**
     * headerBinder and secondHeaderBinder are VideoAttachmentBindings, while listBinder is a
     * ToolbarBinding. The names do not follow the types.
     */
    public final VideoAttachmentBinding headerBinder;
    public final VideoAttachmentBinding secondHeaderBinder;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    /**
     * Plain View dividers with no widget behaviour of their own.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final MaterialTextView labelText;
    public final AutoCompleteTextView firstDropdown;
    public final MaterialCheckBox firstCheckBox;
    public final FlexboxLayout flexboxLayout;
    public final AppCompatEditText firstInput;
    public final MaterialCheckBox secondCheckBox;
    public final AppCompatEditText secondInput;
    public final CardView cardView;
    public final AppCompatEditText thirdInput;
    public final MaterialTextView footerText;
    public final AutoCompleteTextView secondDropdown;
    public final ToolbarBinding listBinder;

    /** The scrollable form list. */
    public final RecyclerView listView;

    /**
     * A third MaterialCheckBox, passed last, after listView.
     */
    public final MaterialCheckBox optInCheckBox;

    /**
     * Twenty-five views are passed in a fixed order. Several share a type: three
     * RootVariantBindings, two buttons, three edit texts, three check boxes, and two dropdowns. A
     * swap between two of the same type compiles but binds the wrong view, so keep this order.
     */
    public FormBinding(LinearLayout rootLayout, LogoBinding logoBinding, RootVariantBinding firstVariantBinding,
            RootVariantBinding secondVariantBinding, RootVariantBinding thirdVariantBinding,
            VideoAttachmentBinding headerBinder, VideoAttachmentBinding secondHeaderBinder, MaterialButton firstButton,
            MaterialButton secondButton, View firstDivider, View secondDivider, MaterialTextView labelText,
            AutoCompleteTextView firstDropdown, MaterialCheckBox firstCheckBox, FlexboxLayout flexboxLayout,
            AppCompatEditText firstInput, MaterialCheckBox secondCheckBox, AppCompatEditText secondInput,
            CardView cardView, AppCompatEditText thirdInput, MaterialTextView footerText,
            AutoCompleteTextView secondDropdown, ToolbarBinding listBinder, RecyclerView listView,
            MaterialCheckBox optInCheckBox) {
        this.rootLayout = rootLayout;
        this.logoBinding = logoBinding;
        this.firstVariantBinding = firstVariantBinding;
        this.secondVariantBinding = secondVariantBinding;
        this.thirdVariantBinding = thirdVariantBinding;
        this.headerBinder = headerBinder;
        this.secondHeaderBinder = secondHeaderBinder;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.labelText = labelText;
        this.firstDropdown = firstDropdown;
        this.firstCheckBox = firstCheckBox;
        this.flexboxLayout = flexboxLayout;
        this.firstInput = firstInput;
        this.secondCheckBox = secondCheckBox;
        this.secondInput = secondInput;
        this.cardView = cardView;
        this.thirdInput = thirdInput;
        this.footerText = footerText;
        this.secondDropdown = secondDropdown;
        this.listBinder = listBinder;
        this.listView = listView;
        this.optInCheckBox = optInCheckBox;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
