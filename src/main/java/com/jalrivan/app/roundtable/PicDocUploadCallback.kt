/*
 * Receives the Retrofit result of uploading the screen's pending image and/or document. A 200 with
 * a non-empty data list routes the returned paths into imageUploadPath and docUploadPath,
 * depending on whether uploadPart and fileBytes are set. It then writes them into the shared
 * jsonBody and prefs, and starts UploadMediaRTActivity with the body plus edit-mode extras. Other
 * statuses, a null body and a failed call hide the progress bar and show a toast.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.model4.RtUploadResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PicDocUploadCallback(
    val activity: PicDocAttachRtActivity,
    val jsonBody: JSONObject
) : Callback<RtUploadResponse> {
    /**
     * A transport or conversion failure only hides the progress bar and toasts. jsonBody is left
     * unchanged.
     */
    override fun onFailure(
        call: Call<RtUploadResponse>,
        t: Throwable,
    ) {
        activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
        ToastUtils.show(activity, "failure " + activity.getString(R.string.facing_difficulty_rt))
    }

    override fun onResponse(
        call: Call<RtUploadResponse>,
        response: Response<RtUploadResponse>,
    ) {
        if (response.body() != null) {
            // Needs status 200 and at least one path. A 200 with empty or null data falls through
            // to the last branch, which toasts only when a message is present.
            if (response.body()?.status == 200 && (response.body()?.data?.size ?: 0) > 0) {
                val list = response.body()!!.data!!
                activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
                // With both attachments the server returns the image path first and the document path second
                if (activity.fileBytes != null && activity.uploadPart != null) {
                    var picURlvalue: String?
                    picURlvalue = ""
                    var docURLValue = ""
                    // With both attachments pending, data normally holds two entries.
                    if (list.getOrNull(1) != null) {
                        docURLValue = list[1] ?: ""
                    }
                    activity.docUploadPath = docURLValue
                    // Index 0 exists because size was checked above. A null entry leaves the path
                    // empty.
                    if (list[0] != null) {
                        picURlvalue = list[0] ?: ""
                    }
                    activity.imageUploadPath = picURlvalue
                } else if (activity.fileBytes != null) {
                    var docURlvalue = ""
                    if (list[0] != null) {
                        docURlvalue = list[0] ?: ""
                    }
                    activity.docUploadPath = docURlvalue
                } else if (activity.uploadPart != null) {
                    var mPicURlval = ""
                    if (list[0] != null) {
                        mPicURlval = list[0] ?: ""
                    }
                    activity.imageUploadPath = mPicURlval
                }
                // When only a document was pending, imageUploadPath keeps its earlier value, and
                // that value is what gets written here.
                if (activity.imageUploadPath != null) {
                    try {
                        jsonBody.put("image", activity.imageUploadPath)
                        AppState.prefs.put("image", activity.imageUploadPath)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    jsonBody.remove("image")
                }
                // An empty doc path removes the key, so the next screen receives no doc field.
                // docName is stored only together with a path.
                if (activity.docUploadPath.length > 0) {
                    jsonBody.put("doc", activity.docUploadPath)
                    AppState.prefs.put("doc", activity.docUploadPath)
                    AppState.prefs.put("docName", activity.docName)
                } else {
                    jsonBody.remove("doc")
                }
                val rtdraftdataIntent =
                    Intent(activity.applicationContext, UploadMediaRTActivity::class.java)
                // The whole body travels as one JSON string under jobjsend.
                rtdraftdataIntent.putExtra("jobjsend", jsonBody.toString())
                // Edit mode also forwards the edit object and the edit API call for the next
                // screen.
                if (activity.isEditMode) {
                    rtdraftdataIntent.putExtra("jsoneditobj", activity.editJsonObj)
                    rtdraftdataIntent.putExtra("editApicall", activity.editApiCall)
                }
                activity.startActivity(rtdraftdataIntent)
            } else if (response.body()?.status != null && response.body()?.status == 256) {
                activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
                ToastUtils.show(
                    activity,
                    activity.getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb),
                )
            } else if (response.body()?.status != null && response.body()?.status == 253) {
                activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
                ToastUtils.show(
                    activity,
                    activity.getString(R.string.facing_difficulty_rt),
                )
            } else {
                activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
                if (!response.body()?.message.isNullOrEmpty()) {
                    ToastUtils.show(activity, response.body()!!.message)
                }
            }
        } else {
            // Retrofit gives a null body for non-2xx responses, so those get the generic
            // difficulty toast.
            activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE
            ToastUtils.show(activity, activity.getString(R.string.facing_difficulty_rt))
        }
    }
}
