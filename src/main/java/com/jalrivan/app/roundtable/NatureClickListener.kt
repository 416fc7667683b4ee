/*
 * Serves two roles chosen by kind. Kind 0 acts as the back action. Any other value passes the
 * anonymous checkbox card to AppUtils.toggleCardVisibility.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import app.util5.AppUtils

class NatureClickListener(
    private val activity: NatureRTActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> AppUtils.toggleCardVisibility(
                activity.findViewById<MaterialCardView>(R.id.iIconAnonymousCheckBoxCardView)
            )
        }
    }
}
