/*
 * Handles the result of a media upload from the details screen. A body status of 200 or 201 counts
 * as success. On success it copies the activity's pending file and URI maps into the shared
 * AppState. If any logo part was sent, it rebuilds the multipart part for the logo slot named by
 * brandCat and shows that image. If an attachment or extra part was sent, it reloads the intro
 * video. Any other status, and any transport failure, only dismisses the progress dialog and shows
 * a toast.
 */
package com.jalrivan.app.roundtable

import android.net.Uri
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import app.core.AppState
import log.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import media.UploadMediaResponse
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import java.io.File

class DetailsUploadCallback(
    private val activity: DetailsRTActivity,
    private val organizationLogo: MultipartBody.Part?,
    private val brandLogo: MultipartBody.Part?,
    private val subBrandLogo: MultipartBody.Part?,
    private val attachmentPart: MultipartBody.Part?,
    private val extraPart: MultipartBody.Part?
) : Callback<UploadMediaResponse?> {

    override fun onResponse(
        call: Call<UploadMediaResponse?>,
        response: Response<UploadMediaResponse?>
    ) {
        // The dialog is dismissed before any branching, so it closes on success and failure alike.
        AppUtils.dismissDialog()
        // With a null body every status comparison is false, so a missing body ends in the generic
        // failure toast.
        val body = response.body()

        // Both 200 and 201 count as a successful upload
        if (!(
            body?.status == 200 ||
            body?.status == 201
            )
        ) {
            // A body status of 256 gets the file size message. Any other failure gets the generic
            // one.
            if (body?.status == 256) {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.kindly_provide_the_valid_files_with_proper_size_limit)
                )
            } else {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.facing_difficulty_rt)
                )
            }
        } else {
            // The pending entries go into AppState first, so the lookup by brandCat below can find
            // a freshly picked image path.
            for ((key, value) in activity.pendingFileMap) {
                AppState.obj.put(key, value)
            }

            for ((key, value1) in activity.pendingUriMap) {
                AppState.obj.put(key, value1)
            }

            if (organizationLogo != null || brandLogo != null || subBrandLogo != null) {

                // The path read from AppState under brandCat is also written back into
                // pendingFileMap under the same key.
                val photoPath = AppState.obj.getString(activity.brandCat)
                val photoFile = File(photoPath)
                activity.pendingFileMap.put(activity.brandCat, photoPath)

                // Only "sub_brand", "brand" and "organization" rebuild a part. Any other brandCat
                // leaves all three parts unchanged, but the three AppState writes below still run.
                when (activity.brandCat) {

                    "sub_brand" -> {

                        val body = photoFile.asRequestBody("image/*".toMediaTypeOrNull())
                        Glide.with(activity.applicationContext).load(photoPath).into(activity.binding.layoutSubBrand.ivLogo)
                        AppUtils.goneIfNotNull(activity.binding.layoutSubBrand.tvLabel)
                        activity.subBrandLogoPart = MultipartBody.Part.createFormData(
                            "sub_brand_logo", photoFile.name,
                            body
                        )
                    }

                    "brand" -> {
                        val body = photoFile.asRequestBody("image/*".toMediaTypeOrNull())
                        Glide.with(activity.applicationContext).load(photoPath).into(activity.binding.layoutBrand.ivLogo)
                        AppUtils.goneIfNotNull(activity.binding.layoutBrand.tvLabel)
                        activity.brandLogoPart = MultipartBody.Part.createFormData(
                            "brand_logo", photoFile.name,
                            body
                        )
                    }

                    "organization" -> {
                        val body = photoFile.asRequestBody("image/*".toMediaTypeOrNull())
                        Glide.with(activity.applicationContext).load(photoPath).into(activity.binding.layoutOrganization.ivLogo)
                        AppUtils.goneIfNotNull(activity.binding.layoutOrganization.tvLabel)
                        activity.orgLogoPart = MultipartBody.Part.createFormData(
                            "org_logo", photoFile.name,
                            body
                        )
                    }
                }

                // All three parts are written back, including the two not rebuilt, so AppState
                // holds the activity's current part for every slot, possibly null.
                AppState.obj.put("organization", activity.orgLogoPart)
                AppState.obj.put("sub_brand", activity.subBrandLogoPart)
                AppState.obj.put("brand", activity.brandLogoPart)
            }

            if (attachmentPart != null || extraPart != null) {
                // Expects AppState to hold a Uri under introKey. The value may come from
                // pendingUriMap, copied above. Any other type makes the cast throw.
                val path: Uri = AppState.obj.get(activity.introKey) as Uri
                activity.loadVideo(path, false)
            }
        }
    }

    /**
     * Runs when the call fails without an HTTP response. It logs the message and shows the same
     * generic toast as an unrecognised status.
     */
    override fun onFailure(call: Call<UploadMediaResponse?>, throwable: Throwable) {
        AppUtils.dismissDialog()
        Logger.log(throwable.localizedMessage)
        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
