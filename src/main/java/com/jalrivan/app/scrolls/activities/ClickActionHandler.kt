package com.jalrivan.app.scrolls.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.dialog.LeaveMeetingDialog
import com.jalrivan.meet.view.dialog.MessagesDialogFragment

/**
 * One click listener for several screens: kind decides what target is and what a click does.
 */
class ClickActionHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            18 -> with(target as ForYouNewsAdapter.NewsViewHolder) {
                // Opens the link the preview shows, the last one found in the post's text.
                itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
            }
            19 -> (target as ProfileEditActivity).saveProfile()
            24 -> with(target as MeetingActivity) {
                // The pip button is hidden below Android O.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPipOrFinish()
            }
            25 -> with(target as ServicesActivity) {
                onBackPressedDispatcher.onBackPressed()
            }
            26 -> with(target as LeaveMeetingDialog) {
                // The dialog closes before the leave option is reported.
                dismiss()
                onOptionSelected(v.id)
            }
            27 -> with(target as MessagesDialogFragment) {
                // The shared document is shown again in the room and the sheet closes.
                onCreatedCallback()
                dismiss()
            }
        }
    }
}
