/*
 * Binds the activity's three required views by id from the given source view and casts them to
 * Button, LinearLayout and TextView on the target's fields. unbind clears those fields again and
 * drops the target reference.
 */
package com.jalrivan.app.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class TwitterSettingsActivityNew_ViewBinding implements Unbinder {
    private TwitterSettingsActivityNew target;

    public TwitterSettingsActivityNew_ViewBinding(TwitterSettingsActivityNew target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent from the layout, naming the field in its
        // message.
        target.btnTwitterRevoke = Utils.castView(Utils.findRequiredView(source, R.id.btn_connect_twitter, "field 'btnTwitterRevoke'"), R.id.btn_connect_twitter, "field 'btnTwitterRevoke'", Button.class);
        target.ll_app_date = Utils.castView(Utils.findRequiredView(source, R.id.ll_date, "field 'll_app_date'"), R.id.ll_date, "field 'll_app_date'", LinearLayout.class);
        target.tvAppDate = Utils.castView(Utils.findRequiredView(source, R.id.app_date, "field 'tvAppDate'"), R.id.app_date, "field 'tvAppDate'", TextView.class);
    }

    @Override
    public void unbind() {
        TwitterSettingsActivityNew target = this.target;
        // The target is set to null on the first unbind, so a second call fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTwitterRevoke = null;
        target.ll_app_date = null;
        target.tvAppDate = null;
    }
}
