package com.jalrivan.app.scrolls.activities

import android.view.View
import app.core.AppState
import app.util5.AppUtils
import com.jalrivan.app.scrolls.api.ScrollsViewModel

/**
 * Clicks of the new-scroll screen: 0 goes back, 1 uploads the video with its description,
 * hashtags, tagged user, location and category. The upload's answer arrives on stateLiveData.
 */
class ScrollVideoClickListener(private val activity: ScrollVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> with(activity) {
                AppUtils.showProgressDialog(this, true)
                val duration = (videoDurationSecond_k5 / 1000).toString()
                val desc = binding.edt1.text.toString()
                val body = if (screenName == AppState.FIRST_TAG_SCREEN || screenName == AppState.SECOND_TAG_SCREEN || screenName == AppState.THIRD_TAG_SCREEN) {
                    // A typed name that matched no user goes as non_existing_user instead of an id.
                    val mentionId = hostId ?: ""
                    val nonExistingUser = if (mentionId.isEmpty()) binding.txtUsername.text.toString().ifEmpty { binding.user.text.toString() } else ""
                    // Spinner position 0 is the "Add Location" placeholder.
                    val state = if (selectedLocation != 0) binding.txtLocation.text.toString() else ""
                    ScrollsViewModel.buildPostJson(
                        screenName, duration, mentionId, hashtagList, state, desc,
                        nonExistingUser, binding.txtMobile.text.toString().ifEmpty { binding.mobile.text.toString() }, categoryType
                    )
                } else {
                    ScrollsViewModel.buildSimplePostJson(screenName, duration, desc, categoryType)
                }
                k3ViewModel.uploadK3Video(videoPath, body)
            }
        }
    }
}
