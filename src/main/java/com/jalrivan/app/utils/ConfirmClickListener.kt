/*
 * Handles the confirm button of an AlertDialog in one of two modes, fixed by the constructor used.
 * Mode 0 is built with a Context: it shows a progress dialog and enqueues the held call with an
 * InvitationCallback. Mode 1 is built with a RoundTableNotificationsFragment: it shows the
 * fragment's loading indicator and enqueues the call with a SetReminderCallback for the given
 * position. In both modes the dialog is dismissed.
 */
package com.jalrivan.app.utils

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.UpdateReminderRef
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.jalrivan.app.views.notification.views.SetReminderCallback
import conference.StatusResponse
import kotlin.jvm.internal.Ref
import retrofit2.Call
import app.util5.AppUtils

/**
 * The constructor is private, so only the two public ones set mode, and each mode keeps its
 * nullable fields paired with it: mode 0 always has activity and mode 1 always has fragment.
 */
class ConfirmClickListener private constructor(
    private val mode: Int,
    private val btnConfirm: Button,
    private val activity: Context?,
    private val fragment: RoundTableNotificationsFragment?,
    private val call: Ref.ObjectRef<Call<StatusResponse>?>,
    private val custom: UpdateReminderRef?,
    private val position: Int?,
    private val builder: AlertDialog
) : View.OnClickListener {

    constructor(
        btnConfirm: Button,
        activity: Context,
        call: Ref.ObjectRef<Call<StatusResponse>?>,
        custom: UpdateReminderRef,
        builder: AlertDialog
    ) : this(0, btnConfirm, activity, null, call, custom, null, builder)

    constructor(
        btnConfirm: Button,
        fragment: RoundTableNotificationsFragment,
        position: Int?,
        builder: AlertDialog,
        call: Ref.ObjectRef<Call<StatusResponse>?>
    ) : this(1, btnConfirm, null, fragment, call, null, position, builder)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val context = activity!!
                // The button's own label decides the outcome: text equal to yes, ignoring case,
                // proceeds, and any other label only closes the dialog.
                if (btnConfirm.text.toString()
                        .equals(context.getString(R.string.yes), ignoreCase = true)
                ) {
                    AppUtils.showProgressDialog(context, true)
                    // The custom action is handed to InvitationCallback, which runs it only after
                    // a successful reply.
                    call.element?.enqueue(
                        InvitationCallback(
                            context, custom
                        )
                    )
                    builder.dismiss()
                } else {
                    builder.dismiss()
                }
            }
            else -> {
                val owner = fragment!!
                if (btnConfirm.text.toString()
                        .equals(owner.getString(R.string.yes), ignoreCase = true)
                ) {
                    // Without a position nothing is enqueued and the loading indicator is left
                    // alone, but the dialog still closes.
                    if (position != null) {
                        val element = call.element
                        owner.loadingIndicator!!.visibility = View.VISIBLE
                        element?.enqueue(SetReminderCallback(owner, position))
                    }
                    builder.dismiss()
                } else {
                    builder.dismiss()
                }
            }
        }

    }
}
