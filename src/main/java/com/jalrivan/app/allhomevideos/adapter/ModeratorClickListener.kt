/*
 * Opens the round table moderator's profile on tab 1 when clicked. It does nothing if the
 * moderator or its username is null, or if the username is empty.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.View
import app.category.RoundTableData
import com.jalrivan.app.profile.ProfileActivity

/** Opens the moderator's profile when the moderator has a non-empty username. */
class ModeratorClickListener : View.OnClickListener {
    /**
     * Both branches in onClick run the same code, so every clickType value gives the same result.
     */
    val clickType: Int
    val data: RoundTableData

    constructor(data: RoundTableData, clickType: Int) {
        this.data = data
        this.clickType = clickType
    }

    /**
     * With a null moderator the ?. chain yields null, so the first check fails and no activity is
     * started.
     */
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                if (data.moderator?.username != null && data.moderator?.username!!
                        .isNotEmpty()
                ) {
                    v.context.startActivity(
                        ProfileActivity.ProfileIntents.createIntentWithTab(
                            v.context,
                            data.moderator?.username,
                            1
                        )
                    )
                }
            }

            else -> if (data.moderator?.username != null && data.moderator?.username!!
                    .isNotEmpty()
            ) {
                v.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        v.context,
                        data.moderator?.username,
                        1
                    )
                )
            }
        }
    }
}
