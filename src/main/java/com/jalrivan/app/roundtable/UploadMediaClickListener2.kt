/*
 * Handles clicks on the upload-media screen, and the action number fixed at construction chooses
 * the behaviour: 0 goes back, 1 uploads, 2 asks the activity to pick with the organization key,
 * and any other value toggles intro playback. The upload path pauses both preview players and
 * turns the activity's videoUris and logoUrls maps into multipart parts, which it stores back on
 * the activity. It then either opens DetailsRTActivity, when both maps are empty, or sends one
 * multipart request whose result goes to UploadMediaCallback.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.AppState
import app.util3.AppHelper
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.util5.AppUtils

class UploadMediaClickListener2(
    val activity: UploadMediaRTActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Pauses the intro and outro previews before uploading or leaving. A missing view
                // or player is skipped by the safe calls.
                activity.findCachedView(R.id.ll_upload_intro_Video)?.findViewById<StyledPlayerView>(
                    R.id.playerView
                )?.player?.setPlayWhenReady(false)
                activity.findCachedView(R.id.ll_upload_outro_Video)?.findViewById<StyledPlayerView>(
                    R.id.playerView
                )?.player?.setPlayWhenReady(false)

                // Both parts are cleared before rebuilding, so a part built on an earlier click is
                // not sent again once its key is gone from the map. Keys other than intro and
                // outro add nothing.
                if (activity.videoUris.isNotEmpty()) {
                    activity.introPart = null
                    activity.outroPart = null
                    for (i in activity.videoUris) {
                        if (i.key == "intro") {
                            // The video is read as a file from the path of the map value and sent
                            // under the form field intro, with the file's own name.
                            val filesIntro = File(i.value.path)
                            val photoBodyIntro =
                                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), filesIntro)
                            activity.introPart = MultipartBody.Part.createFormData(
                                "intro",
                                filesIntro.name,
                                photoBodyIntro
                            )
                        }
                        if (i.key == "outro") {
                            val filesOutro = File(i.value.path)
                            val photoBodyIntro =
                                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), filesOutro)
                            activity.outroPart = MultipartBody.Part.createFormData(
                                "outro",
                                filesOutro.name,
                                photoBodyIntro
                            )
                        }
                    }
                }
                // Logos are rebuilt the same way: each stored path becomes an image part under its
                // form field, and keys other than brand, organization and sub_brand are ignored.
                if (activity.logoUrls.isNotEmpty()) {
                    activity.organizationLogoPart = null
                    activity.subBrandLogoPart = null
                    activity.brandLogoPart = null
                    for (i in activity.logoUrls) {
                        if (i.key == "brand") {
                            val filesIntro = File(i.value)
                            val photoBodyIntro =
                                RequestBody.create("image/*".toMediaTypeOrNull(), File(i.value))
                            activity.organizationLogoPart = MultipartBody.Part.createFormData(
                                "brand_logo",
                                filesIntro.name,
                                photoBodyIntro
                            )
                        }
                        if (i.key == "organization") {
                            val filesOutro = File(i.value)
                            val photoBodyIntro =
                                RequestBody.create("image/*".toMediaTypeOrNull(), File(i.value))
                            activity.brandLogoPart = MultipartBody.Part.createFormData(
                                "org_logo",
                                filesOutro.name,
                                photoBodyIntro
                            )
                        }
                        if (i.key == "sub_brand") {
                            val filesOutro = File(i.value)
                            val photoBodyIntro =
                                RequestBody.create("image/*".toMediaTypeOrNull(), File(i.value))
                            activity.subBrandLogoPart = MultipartBody.Part.createFormData(
                                "sub_brand_logo",
                                filesOutro.name,
                                photoBodyIntro
                            )
                        }
                    }
                }
                // When nothing was picked, no request is made and the screen moves on to details,
                // passing jobjSend as text. The edit action and the shared edit JSON are added
                // only when editAction is non-empty.
                if (activity.videoUris.isEmpty() && activity.logoUrls.isEmpty()) {
                    val intent = Intent(activity, DetailsRTActivity::class.java)
                    intent.putExtra("jobjsend", activity.jobjSend.toString() + "")
                    val editAction = activity.editAction
                    if (editAction.isNotEmpty()) {
                        intent.putExtra("editApicall", editAction)
                        intent.putExtra("jsoneditobj", AppState.editJsonObj.toString())
                        activity.startActivity(intent)
                    } else {
                        activity.startActivity(intent)
                    }
                } else {
                    // These position labels are sent only alongside their logo part: org_logo gets
                    // right top, sub_brand_logo gets left top, and brand_logo gets left bottom.
                    // For example, if only subBrandLogoPart is set, the request carries sub_brand
                    // with left top, and every other logo field is null.
                    val displaycontentbottomright =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "right top")
                    val displaycontentbottomtwo =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "left top")
                    val displaycontentbottomthree =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "left bottom")

                    val organizationLogoPart = activity.organizationLogoPart
                    val organization: MultipartBody.Part? =
                        if (organizationLogoPart != null) {
                            organizationLogoPart
                        } else {
                            null
                        }
                    val org_logo: RequestBody? =
                        organizationLogoPart?.let { displaycontentbottomright }

                    val subBrandLogoPart = activity.subBrandLogoPart
                    val sub_brand: MultipartBody.Part? =
                        subBrandLogoPart ?: null
                    val sub_brand_logo: RequestBody? =
                        subBrandLogoPart?.let { displaycontentbottomtwo }

                    val brandLogoPart = activity.brandLogoPart
                    val brand: MultipartBody.Part? =
                        brandLogoPart ?: null
                    val brand_logo: RequestBody? =
                        brandLogoPart?.let { displaycontentbottomthree }


                    // Either video part may be null when that video was not picked.
                    val introFile = activity.introPart
                    val outroFile = activity.outroPart

                    // The progress dialog is shown before the request is built and queued.
                    AppUtils.showProgressDialog(activity, false)

                    // The round table id is sent as a plain multipart text field.
                    val topic = RequestBody.create(
                        "multipart/form-data".toMediaTypeOrNull(),
                        activity.roundTableId
                    )
                    // Builds a client with the SSL socket factory and trust manager from
                    // BitmapSslUtils, and sends the stored ACCESS_TOKEN as a Bearer header. The
                    // call is queued asynchronously, so onClick returns before any reply arrives.
                    AppHelper.defaultInstance.createLoggingApiClient(
                        BitmapSslUtils.getSslSocketFactory(),
                        BitmapSslUtils.createTrustManager()
                    ).create(RoundTableEndPoint::class.java)
                        ?.getUploadMedia(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            topic,
                            if ("$organization".isNotEmpty()) organization else null,
                            if ("$organization" == "null" || "$organization".isEmpty()) null else org_logo,
                            sub_brand,
                            sub_brand_logo,
                            brand,
                            brand_logo,
                            introFile,
                            outroFile
                        )
                        ?.enqueue(UploadMediaCallback(activity))
                }
            }

            // Delegates picking to the activity, passing the organization key.
            2 -> {
                activity.ensurePermissionsAndPick("organization")
            }

            else -> {
                // Toggles intro playback: setPlayWhenReady receives the opposite of the current
                // flag, so a playing intro pauses and a paused one starts. For example,
                // playWhenReady true becomes false.
                val playerTwo =
                    activity.findCachedView(R.id.ll_upload_intro_Video)!!.findViewById<StyledPlayerView>(
                        R.id.playerView
                    ).player

                if (playerTwo != null) {
                    playerTwo.setPlayWhenReady(activity.findCachedView(R.id.ll_upload_intro_Video)!!
                        .findViewById<StyledPlayerView>(R.id.playerView).player?.playWhenReady != true)
                }
                // Pauses the outro if it is playing, so a toggle does not leave the outro running
                // alongside the intro.
                if (activity.findCachedView(R.id.ll_upload_outro_Video) != null) {
                    if (activity.findCachedView(R.id.ll_upload_outro_Video)!!
                            .findViewById<StyledPlayerView>(R.id.playerView).player?.playWhenReady == true
                    ) {
                        activity.findCachedView(R.id.ll_upload_outro_Video)!!
                            .findViewById<StyledPlayerView>(R.id.playerView).player?.setPlayWhenReady(false)
                    }
                }
            }
        }
    }
}
