/*
 * Exposes the 22 identified parts of the activity_privacy_settings layout as final fields, leaving
 * data binding to a generated subclass. Inflation and binding go through ViewDataBinding with that
 * layout id and the default component. The seven SwitchCompat fields are the toggles, and the
 * chk-prefixed fields are plain TextViews rather than check boxes. loadingState and toolbarLayout
 * hold nested bindings of included layouts, so their views are reached through those bindings
 * rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated PrivacySettingsBinding binding (layout activity_privacy_settings): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class PrivacySettingsBindingBase extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.TextView bioLine;
    public final android.widget.TextView chkBio;
    public final android.widget.TextView chkDateOfBirth;
    public final android.widget.TextView chkInterest;
    public final android.widget.TextView chkLanguageKnown;
    public final android.widget.TextView chkLocation;
    public final android.widget.TextView chkWebsiteInfo;
    public final android.widget.TextView lblPrivacyMassage;
    /**
     * A binding object, not a View; it cannot be passed where a view is expected without going
     * through the binding.
     */
    public final LoadingIndicatorBinding loadingState;
    /**
     * Seven SwitchCompat fields share one type and sit together, so each one is identified only by
     * its position in the constructor call.
     */
    public final androidx.appcompat.widget.SwitchCompat accountCheckBox;
    public final androidx.appcompat.widget.SwitchCompat bioCheckBox;
    public final androidx.appcompat.widget.SwitchCompat dobCheckBox;
    public final androidx.appcompat.widget.SwitchCompat interestCheckBox;
    public final androidx.appcompat.widget.SwitchCompat languageCheckBox;
    public final androidx.appcompat.widget.SwitchCompat locationCheckBox;
    public final androidx.appcompat.widget.SwitchCompat websiteCheckBox;
    /**
     * Another nested binding, for an included toolbar layout, held alongside the AppBarLayout
     * field rather than inside it.
     */
    public final SaveSkipToolbarBinding toolbarLayout;
    public final android.widget.TextView topLine;
    public final android.widget.TextView txtAccount;
    public final android.widget.Button updateButton;

    /**
     * The 22 arguments contain eight TextViews in a row (bioLine through lblPrivacyMassage) and
     * later seven SwitchCompats in a row; shifting one argument inside either run still compiles
     * but binds a field to the wrong view.
     */
    protected PrivacySettingsBindingBase(Object bindingComponent, View root, android.widget.RelativeLayout rootLayout, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.TextView bioLine, android.widget.TextView chkBio, android.widget.TextView chkDateOfBirth, android.widget.TextView chkInterest, android.widget.TextView chkLanguageKnown, android.widget.TextView chkLocation, android.widget.TextView chkWebsiteInfo, android.widget.TextView lblPrivacyMassage, LoadingIndicatorBinding loadingState, androidx.appcompat.widget.SwitchCompat accountCheckBox, androidx.appcompat.widget.SwitchCompat bioCheckBox, androidx.appcompat.widget.SwitchCompat dobCheckBox, androidx.appcompat.widget.SwitchCompat interestCheckBox, androidx.appcompat.widget.SwitchCompat languageCheckBox, androidx.appcompat.widget.SwitchCompat locationCheckBox, androidx.appcompat.widget.SwitchCompat websiteCheckBox, SaveSkipToolbarBinding toolbarLayout, android.widget.TextView topLine, android.widget.TextView txtAccount, android.widget.Button updateButton) {
        // Zero observable local fields are declared, so no property observers are registered
        // through this base.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.bioLine = bioLine;
        this.chkBio = chkBio;
        this.chkDateOfBirth = chkDateOfBirth;
        this.chkInterest = chkInterest;
        this.chkLanguageKnown = chkLanguageKnown;
        this.chkLocation = chkLocation;
        this.chkWebsiteInfo = chkWebsiteInfo;
        this.lblPrivacyMassage = lblPrivacyMassage;
        this.loadingState = loadingState;
        this.accountCheckBox = accountCheckBox;
        this.bioCheckBox = bioCheckBox;
        this.dobCheckBox = dobCheckBox;
        this.interestCheckBox = interestCheckBox;
        this.languageCheckBox = languageCheckBox;
        this.locationCheckBox = locationCheckBox;
        this.websiteCheckBox = websiteCheckBox;
        this.toolbarLayout = toolbarLayout;
        this.topLine = topLine;
        this.txtAccount = txtAccount;
        this.updateButton = updateButton;
    }

    /**
     * root provides layout params for the inflated screen even when attachToRoot is false; with
     * true, the screen is also added to root.
     */
    public static PrivacySettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PrivacySettingsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_privacy_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are dropped and the view is
     * returned detached.
     */
    public static PrivacySettingsBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PrivacySettingsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_privacy_settings, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_privacy_settings layout, or the default
     * component cannot map it to this binding type for the cast.
     */
    public static PrivacySettingsBindingBase bind(View view) {
        return (PrivacySettingsBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_privacy_settings);
    }
}
