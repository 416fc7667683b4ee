/*
 * Fills the PlayRTRecordings screen's participant lists from a panelist-list reply. Each entry is
 * routed by its designation text. Speakers become Session objects in panelists. Audience and owner
 * entries that have a username go to audience. A moderator entry fills the moderator header views
 * directly. After the loop, the audience and panelist adapters are notified, so both must already
 * be bound to these same collections. Entries are appended to the existing lists, and nothing here
 * clears them first.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.ImageUtils
import app.model4.ApiListResponse
import app.model4.Panelist
import app.model4.Session
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParticipantListCallback(val recordings: PlayRTRecordings) : Callback<ApiListResponse<Panelist>> {
    /**
     * A transport failure only shows a toast, and the lists stay as they were.
     */
    override fun onFailure(call: Call<ApiListResponse<Panelist>>, e: Throwable) {
        ToastUtils.showToast(recordings, recordings.getString(R.string.facing_difficulty_rt))

    }

    override fun onResponse(call: Call<ApiListResponse<Panelist>>, response: Response<ApiListResponse<Panelist>>) {
        val `object` = response.body()
        // Only a body whose own status field is 200 is used. A null body or any other status is
        // ignored without feedback.
        if (`object` != null && `object`.status == 200) {
            val data = `object`.data
            if (data != null) {
                for (panelist in data) {
                    // Designations are matched by substring in the order speaker, then audience or
                    // owner, then moderator. For example, a designation containing both SPEAKERS
                    // and MODERATOR lands only in panelists and never fills the moderator header.
                    if (panelist.designation!!.contains("SPEAKERS")) {
                        val session = Session()
                        session.userId = panelist.Id
                        session.username = panelist.username.orEmpty()
                        session.name = panelist.name
                        recordings.panelists.add(session)
                    } else if (panelist.designation!!.contains("AUDIENCE") || panelist.designation!!.contains("OWNER")) {
                        val session = Session()
                        // An audience or owner entry without a username is not added, though the
                        // sort below still runs.
                        if (!panelist.username.isNullOrEmpty()) {
                            session.userId = panelist.Id
                            session.username = panelist.username.orEmpty()
                            session.name = panelist.name
                            recordings.audience.add(session)
                        }
                        // Keep the audience list sorted after each addition
                        if (recordings.audience.isNotEmpty()) 
                        // Sorts by username ascending after each audience entry. For example,
                        // entries added as b then a end as a, b.
                        recordings.audience.sortWith(
                                compareBy { it.username })
                    } else if (panelist.designation!!.contains("MODERATOR")) {
                        recordings.moderatorName = panelist.username.orEmpty()
                        val verificationStatus = panelist.userType.toString()
                        val container: LinearLayout = recordings.findViewById(R.id.moderator_layout)
                        val viewUserName = container.findViewById<TextView>(R.id.viewer_username)
                        val viewDisplayInitials = container.findViewById<TextView>(R.id.display_initials)
                        val viewDisplayPicture = container.findViewById<ImageView>(R.id.display_picture)
                        recordings.viewersSubMenu = recordings.findViewById<LinearLayout>(R.id.moderator_layout).findViewById(R.id.viewers_sub_menu)
                        // The viewers sub-menu is shown only when the moderator is someone other
                        // than the signed-in user. A null current user compares unequal, so the
                        // menu is shown.
                        if (recordings.moderatorName != recordings.getCurrentUser()?.username) recordings.viewersSubMenu?.visibility = View.VISIBLE else recordings.viewersSubMenu?.visibility = View.GONE
                        recordings.viewersSubMenu?.setOnClickListener(PlayButtonClickListener(recordings, 1))
                        ImageUtils.setVerificationBadge(verificationStatus,recordings.findViewById(R.id.ivVerificationIcon))
                        viewUserName.text = "@" + panelist.username.orEmpty()
                        viewUserName.setOnClickListener(SendOrProfileClickListener(recordings, 1))
                        viewDisplayInitials.text = ToastUtils.getInitials(panelist.username.orEmpty())
                        // The initials set just above and the picture view are passed to the
                        // loader together, so the initials are what the header holds until the
                        // image arrives.
                        ImageUtils.loadImageHideTextOnReady(
                                recordings,
                                "https://useronboarding.example/user/profile-photo/" + panelist.username.orEmpty() + "/medium",
                                viewDisplayPicture,
                                viewDisplayInitials
                        )
                    }
                }
                // The audience heading is only made visible when at least one audience entry
                // exists. It is never hidden here.
                if (recordings.audience.size > 0) {
                    recordings.findViewById<TextView>(R.id.audience_text).visibility = View.VISIBLE
                    recordings.audienceAdapter.notifyDataSetChanged()
                }
                // With no speakers, the panelist heading is hidden instead of refreshing an empty
                // adapter.
                if (recordings.panelists.size > 0) {
                    recordings.panelistAdapter.notifyDataSetChanged()
                } else {
                    recordings.findViewById<TextView>(R.id.panelist_text).visibility = View.GONE
                }
            }
        }
    }

}
