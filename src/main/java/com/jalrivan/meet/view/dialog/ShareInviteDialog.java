/*
 * Shows a confirmation dialog for a created or edited meeting, with invite text the user can
 * share. onCreate inflates the lazily built binding and swaps in the edited message when isEdited
 * is set. It then parses the meeting's start and end strings into timestamps, formats them, and
 * fills a string resource with host, title, times, invite link and meeting ID, adding the PIN when
 * the meeting's passcode flag is true. Close and copy-link clicks go to listener objects built
 * around this dialog.
 */
package com.jalrivan.meet.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.ui.binding.MeetingCreatedBinding;
import app.clicks.ClickDispatcher;
import com.jalrivan.app.R;
import com.jalrivan.meet.view.activity.MeetingDialogDismissHandler;
import com.jalrivan.meet.view.activity.ScheduleActivity;
import app.meeting.logging.DateFormatters;
import app.meeting.DateTimeHelper;
import app.model5.HostInfo;
import app.model5.RemoteMeetingData;

public final class ShareInviteDialog extends Dialog {
    /**
     * Only affects the message text; when false, the layout's default message stays.
     */
    public final boolean isEdited;
    public final kotlin.Lazy<MeetingCreatedBinding> binding$delegate;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onEdit;
    public final RemoteMeetingData meeting;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String str;
        String str2;
        String str3;
        HostInfo hostInfo;
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the platform requires.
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
        if (this.isEdited) {
            getBinding().message.setText(getContext().getString(R.string.meeting_edited_message));
        }
        getBinding().close.setOnClickListener(new ClickDispatcher(this, 18));
        kotlin.Lazy<java.text.SimpleDateFormat> lazyValue = DateTimeHelper.dateFormat;
        Long parse;
        // A null meeting or a missing start time gives a null timestamp, which is passed to
        // formatDateTime as is; the end time below follows the same path.
        if (this.meeting == null || (str = this.meeting.startTime) == null) {
            parse = null;
        } else {
            parse = DateFormatters.parse(str);
        }
        String formatDateTime = DateTimeHelper.formatDateTime(parse);
        Long parse2;
        if (this.meeting == null || (str2 = this.meeting.endTime) == null) {
            parse2 = null;
        } else {
            parse2 = DateFormatters.parse(str2);
        }
        String formatDateTime2 = DateTimeHelper.formatDateTime(parse2);
        TextView textView = getBinding().meetingDetails;
        // Chooses the template. A null meeting or a false passcode flag selects share_content with
        // six arguments, and any missing field becomes null. Otherwise the meeting must be
        // non-null with the flag true, so the seven-argument branch reads its fields directly and
        // adds the pin.
        if (this.meeting == null || !this.meeting.passcode) {
            Context context = getContext();
            Object[] objArr = new Object[6];
            // The host name is null when either the meeting or its moderator data is missing.
            objArr[0] = (this.meeting == null || (hostInfo = this.meeting.moderatorData) == null) ? null : hostInfo.name;
            objArr[1] = this.meeting != null ? this.meeting.title : null;
            objArr[2] = formatDateTime;
            objArr[3] = formatDateTime2;
            objArr[4] = this.meeting != null ? this.meeting.inviteLink : null;
            objArr[5] = this.meeting != null ? this.meeting.meetingId : null;
            str3 = context.getString(R.string.share_content, objArr);
        } else {
            Context context2 = getContext();
            Object[] objArr2 = new Object[7];
            objArr2[0] = (this.meeting == null || (hostInfo = this.meeting.moderatorData) == null) ? null : hostInfo.name;
            objArr2[1] = this.meeting.title;
            objArr2[2] = formatDateTime;
            objArr2[3] = formatDateTime2;
            objArr2[4] = this.meeting.inviteLink;
            objArr2[5] = this.meeting.meetingId;
            // This seventh argument exists only for the passcode template.
            objArr2[6] = this.meeting.pin;
            str3 = context2.getString(R.string.share_content_with_passcode, objArr2);
        }
        textView.setText(str3);
        // Uses the dispatcher from the feed package, a different class from the imported
        // ClickDispatcher that handles close.
        getBinding().copyLink.setOnClickListener(new app.feed.ClickDispatcher(this, 26));
    }

    public ShareInviteDialog(ScheduleActivity scheduleActivity, RemoteMeetingData remoteMeetingData, MeetingDialogDismissHandler meetingDialogDismissHandler, boolean isEdited) {
        super(scheduleActivity);
        this.meeting = remoteMeetingData;
        this.onEdit = meetingDialogDismissHandler;
        this.isEdited = isEdited;
        // The binding factory receives the activity, and inflation waits for the first getBinding
        // call.
        this.binding$delegate = kotlin.LazyKt.lazy(new MeetingCreatedBindingFactory(scheduleActivity));
    }

    public final MeetingCreatedBinding getBinding() {
        return (MeetingCreatedBinding) binding$delegate.getValue();
    }
}
