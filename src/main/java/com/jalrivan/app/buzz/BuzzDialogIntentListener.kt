/*
 * Handles a dialog button click in one of two ways, chosen by what. Code 0 treats v as an Activity
 * and id as an intent action string, starts that action and then dismisses the dialog. Any other
 * code treats v as a MutedWordAdapter and id as one of its view holders, and passes the holder's
 * position to the adapter's click listener without closing the dialog.
 */
package com.jalrivan.app.buzz

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.cyvanor.MutedWordAdapter

class BuzzDialogIntentListener(val v: Any?, val what: Int, val id: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (what) {
            0 -> {
                val activity = v as Activity
                val action = id as String
                // If no app handles the action, startActivity throws ActivityNotFoundException,
                // and the dismiss below never runs.
                activity.startActivity(Intent(action))
                dialog.dismiss()
            }
            else -> {
                val adapter = v as MutedWordAdapter
                val deleteHolder = id as MutedWordAdapter.MutedWordViewHolder
                // The position is read at click time. A holder no longer bound gives
                // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
                val absoluteAdapterPosition = deleteHolder.absoluteAdapterPosition
                adapter.clickListener.onItemClick(absoluteAdapterPosition)
            }
        }
    }
}
