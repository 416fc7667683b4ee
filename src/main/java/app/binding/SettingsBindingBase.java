/*
 * Typed holder for the views of activity_setting_menu_new, built through Android data binding. A
 * generated subclass calls the protected constructor with each view, and the constructor only
 * stores them in final fields. The static inflate and bind methods obtain that subclass through
 * DataBindingUtil's default component. The base declares no observable local fields, so nothing
 * here updates the views after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated SettingsBinding2 binding (layout activity_setting_menu_new): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
    /**
     * Typed only as View, so callers get View methods here unless they cast.
     */
    public final android.view.View aboutKhule;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView cg;
    public final android.widget.TextView disclaimer;
    public final android.widget.TextView faq;
    public final android.widget.RelativeLayout logout;
    public final android.widget.TextView pp;
    public final android.widget.TextView support;
    public final android.widget.TextView takeDownPolicy;
    public final android.widget.TextView tnc;
    /**
     * Holds a SaveSkipToolbarBinding rather than a view, so it is read through that type's own
     * members, not as a View.
     */
    public final SaveSkipToolbarBinding toolbarLayout;
    public final android.widget.TextView txtAccountSettings;
    public final android.widget.TextView txtApps;
    public final android.widget.TextView txtBlockedAccounts;
    public final android.widget.TextView txtBroadcast;
    public final android.widget.TextView txtFeedback;
    public final android.widget.TextView txtInvite;
    public final android.widget.TextView txtLanguage;
    public final android.widget.TextView txtMutedAccount;
    public final android.widget.TextView txtMutedWordsNew;
    public final android.widget.TextView txtPassword;
    public final android.widget.TextView txtPrivacySettings;
    public final android.widget.TextView txtYapp;
    public final android.widget.TextView versionText;

    protected SettingsBindingBase(Object bindingComponent, View root, android.view.View aboutKhule, android.widget.RelativeLayout rootLayout, android.widget.TextView cg, android.widget.TextView disclaimer, android.widget.TextView faq, android.widget.RelativeLayout logout, android.widget.TextView pp, android.widget.TextView support, android.widget.TextView takeDownPolicy, android.widget.TextView tnc, SaveSkipToolbarBinding toolbarLayout, android.widget.TextView txtAccountSettings, android.widget.TextView txtApps, android.widget.TextView txtBlockedAccounts, android.widget.TextView txtBroadcast, android.widget.TextView txtFeedback, android.widget.TextView txtInvite, android.widget.TextView txtLanguage, android.widget.TextView txtMutedAccount, android.widget.TextView txtMutedWordsNew, android.widget.TextView txtPassword, android.widget.TextView txtPrivacySettings, android.widget.TextView txtYapp, android.widget.TextView versionText) {
        // The 0 tells ViewDataBinding that this layout has no observable local fields to listen
        // to.
        super(bindingComponent, root, 0);
        this.aboutKhule = aboutKhule;
        this.rootLayout = rootLayout;
        this.cg = cg;
        this.disclaimer = disclaimer;
        this.faq = faq;
        this.logout = logout;
        this.pp = pp;
        this.support = support;
        this.takeDownPolicy = takeDownPolicy;
        this.tnc = tnc;
        this.toolbarLayout = toolbarLayout;
        this.txtAccountSettings = txtAccountSettings;
        this.txtApps = txtApps;
        this.txtBlockedAccounts = txtBlockedAccounts;
        this.txtBroadcast = txtBroadcast;
        this.txtFeedback = txtFeedback;
        this.txtInvite = txtInvite;
        this.txtLanguage = txtLanguage;
        this.txtMutedAccount = txtMutedAccount;
        this.txtMutedWordsNew = txtMutedWordsNew;
        this.txtPassword = txtPassword;
        this.txtPrivacySettings = txtPrivacySettings;
        this.txtYapp = txtYapp;
        this.versionText = versionText;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the inflated
     * layout is also added to root. The generic cast expects the binding registered for this
     * layout to extend this class.
     */
    public static SettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SettingsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_setting_menu_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent, the layout_ attributes on the layout's root element are ignored, since
     * there is no parent to build parameters from.
     */
    public static SettingsBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<SettingsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_setting_menu_new, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from activity_setting_menu_new, this returns the binding found
     * for it through the default component, cast to this type.
     */
    public static SettingsBindingBase bind(View view) {
        return (SettingsBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_setting_menu_new);
    }
}
