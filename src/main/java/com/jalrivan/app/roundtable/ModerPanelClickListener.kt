/*
 * Handles two kinds of click on the moderator panel, chosen by the type given at construction.
 * Type 0 resets the moderator search: it empties the search field and restores its hint, search
 * icon and enabled state. It also clears and hides the chosen username, the transfer-rights box
 * and the cancel icon. Any other type toggles the panelist icon card's visibility.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import app.util5.AppUtils

internal class ModerPanelClickListener(private val activity: ModerPanelRTActivity, private val type: Int) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when (type)
        {
            0 ->
            {
                activity.findViewById<EditText>(R.id.cat).setText("")
                activity.findViewById<EditText>(R.id.cat).hint = "Search a moderator"
                activity.findViewById<TextView>(R.id.txt_moderator_username).text = ""
                activity.findViewById<TextView>(R.id.txt_moderator_username).visibility = View.GONE
                // Unchecks the box before hiding it, so a hidden box keeps no transfer choice.
                activity.findViewById<CheckBox>(R.id.transferRightsCheckBox).isChecked = false
                activity.findViewById<CheckBox>(R.id.transferRightsCheckBox).visibility = View.GONE
                activity.findViewById<EditText>(R.id.cat).isEnabled = true
                activity.findViewById<ImageView>(R.id.cancelMod).visibility = View.GONE
                activity.findViewById<EditText>(R.id.cat).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_new, 0)
            }
            else -> AppUtils.toggleCardVisibility(activity.findViewById<MaterialCardView>(R.id.iIconPanelistCardView))
        }
    }
}
