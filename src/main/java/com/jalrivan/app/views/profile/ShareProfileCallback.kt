/*
 * Opens the profile share sheet once the share-link request ends. On failure it closes the
 * progress dialog and shows an error toast. On a reply it closes the dialog, picks a link, shows
 * the bottom sheet, and logs a share event when both the user id and the username are known. Both
 * paths return early if the fragment has no context.
 */
package com.jalrivan.app.views.profile

import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import share.ShareLinkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ShareProfileCallback(private val mFragment: ProfileFragment) : Callback<ShareLinkResponse> {
        override fun onFailure(call: Call<ShareLinkResponse>, t: Throwable) {
            if (mFragment.context == null)
                return
            AppUtils.dismissDialog()
            ToastUtils.showToast(mFragment.context, mFragment.getString(R.string.difficulty_acccount_api))
        }

        override fun onResponse(call: Call<ShareLinkResponse>, response: Response<ShareLinkResponse>) {
            if (mFragment.context == null)
                return
            // The progress dialog shown for the request closes on the reply, as on a failure.
            AppUtils.dismissDialog()
            // The default profile address built from profileUsername is kept unless a successful
            // reply carries a non-empty link list, in which case the first entry's link replaces
            // it.
            var hookUrl = "https://www.app.example/profile/" + mFragment.profileUsername
            if (response.isSuccessful) {
                val shareResponse = response.body()
                // A 253 status shows an error toast but still falls through to opening the sheet
                // with the default address.
                if (shareResponse?.statusCode == 253){
                    ToastUtils.showError(mFragment, mFragment.getString(R.string.difficulty_acccount_api))
                } else {
                    val links = shareResponse?.data
                    if (!links.isNullOrEmpty()) {
                        hookUrl = links[0].link
                    }
                }
            }
            val bottomSheetDialog =
                ShareBottomSheetDialog.Factory
                    .newInstance(
                        mFragment.userModel?.let { user ->
                            AppUtils.addShareParams(
                                hookUrl,
                                "Profile",
                                user.newUser
                            )
                        }
                    )
            bottomSheetDialog.show(mFragment.requireActivity().supportFragmentManager, "ModalBottomSheet")
            if (mFragment.userId != null && mFragment.profileUsername != null) {
                Analytics.logProfileEvent(mFragment.userId!!, mFragment.profileUsername!!, "Share", mFragment.requireActivity(),
                    ""
                )
            }
        }
    }
