/*
 * Shows a dialog with the signed-in user's name and a meeting's ID and passcode, and wires its
 * join and cancel buttons to listener objects built around the dialog. The view binding is created
 * through the factory given in the constructor and is first inflated when onCreate calls
 * getBinding. onResult forwards a boolean to the caller's listener.
 */
package com.jalrivan.meet.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import app.ui.binding.JoinMeetingDialogBinding;
import com.jalrivan.app.R;
import com.jalrivan.app.roundtable.view.fragment.ClickRouter;
import app.feed.ClickDispatcher;
import app.model5.LocalMeetingData;
import app.model5.LoggedInUserData;

public final class MeetingInfoDialog extends Dialog {
    /**
     * Kotlin lazy holder: the first getValue inflates the binding, and later calls return that
     * same instance.
     */
    public final kotlin.Lazy<JoinMeetingDialogBinding> binding$delegate;
    public final LoggedInUserData header;
    public final LocalMeetingData content;
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(1);
        setContentView(getBinding().getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_bg_dialog);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -2);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setSoftInputMode(16);
        }
        // Each text field is filled only when both its holder and the value are non-null, so a
        // missing name, ID or passcode leaves the layout's own text in place.
        if (this.header != null) {
            String str = this.header.getName();
            if (str != null) {
                getBinding().name.setText(str);
            }
        }
        if (this.content != null) {
            String roomId = this.content.getRoomId();
            if (roomId != null) {
                getBinding().meetingId.setText(roomId);
            }
        }
        if (this.content != null) {
            String passcode = this.content.getPasscode();
            if (passcode != null) {
                getBinding().passcode.setText(passcode);
            }
        }
        // Click handling is delegated to listener objects that receive this dialog and a numeric
        // argument.
        getBinding().join.setOnClickListener(new ClickDispatcher(this, 25));
        getBinding().cancel.setOnClickListener(new ClickRouter(this, 28));
    }

    public MeetingInfoDialog(FragmentActivity fragmentActivity, final LoggedInUserData header, final LocalMeetingData content, final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> joinMeetingListener) {
        super(fragmentActivity);
        this.header = header;
        this.content = content;
        this.listener = joinMeetingListener;
        // Only the factory is stored here; nothing is inflated until getBinding is first called.
        this.binding$delegate = kotlin.LazyKt.lazy(new JoinMeetingViewFactory(fragmentActivity));
    }

    /** Hands the choice to the listener: true joins now, false keeps the dialog's fields for later. */
    public final void onResult(boolean joiningNow) {
        listener.invoke(joiningNow);
    }

    public final JoinMeetingDialogBinding getBinding() {
        return (JoinMeetingDialogBinding) binding$delegate.getValue();
    }
}
