/*
 * Opens ProfileActivity for a clicked organization, passing its org as the "username" extra. As a
 * function object, it fits anywhere a (DataCustomOrgDetails) -> Unit callback is expected.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import android.content.Intent
import com.jalrivan.app.api.DataCustomOrgDetails
import com.jalrivan.app.profile.ProfileActivity

class OrganizationItemClickAdapter(
    private val details: OrganizationInfoDetails,
) : (DataCustomOrgDetails) -> Unit {
    override fun invoke(p: DataCustomOrgDetails) {
        val intent = Intent(details, ProfileActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("username", p.org)
        details.startActivity(intent)
    }
}
