/*
 * Action-coded click listener for the profile header. Code 0 acts as back and code 1 opens profile
 * editing. Code 2 opens the image showcase for this profile at position 0, and any other value
 * opens network search.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.view.View
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.mediadetail.ImageShowcaseActivity

class ProfileNavigationClickListener(
    val fragment: ProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.apply {
                    // The null check skips the back press when the fragment is detached, where
                    // requireActivity() would throw.
                    if (activity != null) {
                        requireActivity().onBackPressed()
                    }
                }
            }
            1 -> {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        ProfileEditActivity::class.java
                    )
                )
            }
            2 -> {
                fragment.apply {
                    // The fragment's context is used here, and the intent carries the profile
                    // username with a fixed starting position of 0.
                    val intent = Intent(context, ImageShowcaseActivity::class.java)
                    intent.putExtra("EXTRA_STRING_POST", profileUsername)
                    intent.putExtra("EXTRA_POSITION", 0)
                    startActivity(intent)
                }
            }
            else -> {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        SearchExpandNetworkActivity::class.java
                    )
                )
            }
        }
    }
}
