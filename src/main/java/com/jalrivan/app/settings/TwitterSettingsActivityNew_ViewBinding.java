package com.jalrivan.app.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class TwitterSettingsActivityNew_ViewBinding implements Unbinder {
    public TwitterSettingsActivityNew_ViewBinding(TwitterSettingsActivityNew target, View source) {
        target.btnTwitterRevoke = Utils.castView(Utils.findRequiredView(source, R.id.btn_connect_twitter, "field 'btnTwitterRevoke'"), R.id.btn_connect_twitter, "field 'btnTwitterRevoke'", Button.class);
        target.ll_app_date = Utils.castView(Utils.findRequiredView(source, R.id.ll_date, "field 'll_app_date'"), R.id.ll_date, "field 'll_app_date'", LinearLayout.class);
        target.tvAppDate = Utils.castView(Utils.findRequiredView(source, R.id.app_date, "field 'tvAppDate'"), R.id.app_date, "field 'tvAppDate'", TextView.class);
    }
}
