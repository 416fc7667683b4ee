package com.jalrivan.app.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import u4.c_2;

public class TwitterSettingsActivityNew_ViewBinding implements Unbinder {
    public TwitterSettingsActivityNew_ViewBinding(TwitterSettingsActivityNew target, View source) {
        target.btnTwitterRevoke = c_2.a(c_2.b(source, R.id.btn_connect_twitter, "field 'btnTwitterRevoke'"), R.id.btn_connect_twitter, "field 'btnTwitterRevoke'", Button.class);
        target.ll_app_date = c_2.a(c_2.b(source, R.id.ll_date, "field 'll_app_date'"), R.id.ll_date, "field 'll_app_date'", LinearLayout.class);
        target.tvAppDate = c_2.a(c_2.b(source, R.id.app_date, "field 'tvAppDate'"), R.id.app_date, "field 'tvAppDate'", TextView.class);
    }
}
