/*
 * Full-screen loading dialog with a transparent window, built from progress_loading_view. The
 * two-argument constructor also shows the user message text, and the cancelable flag decides
 * whether the loader layout takes focus and clicks.
 */
package com.jalrivan.app.roundtable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivan.app.R;

public final class ProgressLoadingDialog extends Dialog {

    public TextView messageView;
    public boolean showMessage = false;
    public ProgressLoadingDialog(Context context) {
        super(context);
    }
    public ProgressLoadingDialog(Context context, int themeResId) {
        super(context);
        showMessage = true;
    }

    /**
     * Read in onCreate, so only a value set before the dialog is first created reaches llLoader.
     */
    public boolean cancelable = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_loading_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        messageView = (TextView)findViewById(R.id.textMessageForUser);
        if (showMessage){
            messageView.setVisibility(View.VISIBLE);
        }
        LinearLayout llLoader = (LinearLayout)findViewById(R.id.llLoader);
        llLoader.setFocusable(cancelable);
        llLoader.setClickable(cancelable);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Dialog keeps its own cancel state; the field only feeds the loader layout.
        super.setCancelable(cancelable);
    }
}
