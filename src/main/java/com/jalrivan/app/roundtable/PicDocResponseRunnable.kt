/*
 * Applies a status response from the picture and document attach screen. Only HTTP-successful
 * responses are handled: they hide the progress bar, and clearAttachment chooses which UI resets.
 * True resets the document views, and false resets the image views. Body status 200 resets fully,
 * 253 resets only the document views, and 256 shows an unsupported-file-type toast.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageView
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import model.StatusResponse
import retrofit2.Response

class PicDocResponseRunnable(
    val response: Response<StatusResponse>,
    val activity: PicDocAttachRtActivity,
    val clearAttachment: Boolean
) : Runnable {
    override fun run() {
        val response = response
        val activity = activity
        val clearAttachment = clearAttachment
        // An unsuccessful response does nothing at all, and the progress bar stays visible.
        if (response.isSuccessful) {
            activity.findCachedViewById(R.id.prgb_mediamodpan).visibility = View.GONE

            if (clearAttachment) {
                if (response.body() != null && response.body()!!.status == 200) {
                    // Clearing fileBytes marks no document as pending, which PicDocUploadCallback
                    // checks when routing returned paths.
                    activity.fileBytes = null
                    activity.docIcon!!.visibility = View.GONE
                    activity.attachmentDocView!!.visibility = View.GONE
                    activity.docButton!!.visibility = View.VISIBLE
                    activity.docLabel!!.visibility = View.VISIBLE
                    activity.docNameText!!.visibility = View.GONE
                    activity.cancelDocButton!!.visibility = View.GONE
                    (activity.findCachedViewById(R.id.doc_icon) as ImageView).visibility = View.GONE
                    activity.documentPath = null
                    activity.docUploadPath = ""
                    // The stored doc name and path are removed only on 200. The 253 branch resets
                    // the same views but leaves both prefs entries.
                    AppState.prefs.remove("docName")
                    AppState.prefs.remove("doc")
                } else if (response.body() != null && response.body()!!.status == 253) {
                    activity.docUploadPath = ""
                    activity.fileBytes = null
                    activity.docIcon!!.visibility = View.GONE
                    activity.attachmentDocView!!.visibility = View.GONE
                    activity.docButton!!.visibility = View.VISIBLE
                    activity.docLabel!!.visibility = View.VISIBLE
                    activity.docNameText!!.visibility = View.GONE
                    activity.cancelDocButton!!.visibility = View.GONE
                    (activity.findCachedViewById(R.id.doc_icon) as ImageView).visibility = View.GONE
                    activity.documentPath = null
                } else if (response.body()?.status == 256) {
                    ToastUtils.show(
                        activity,
                        activity.getString(R.string.error_not_supported_file_type)
                    )
                }
            } else {
                if (response.body() != null && response.body()!!.status == 200) {
                    activity.imageUploadButton!!.visibility = View.GONE
                    activity.imageButtonView!!.visibility = View.VISIBLE
                    activity.imageLabel!!.visibility = View.VISIBLE
                    activity.cancelImageButton!!.visibility = View.GONE
                    // Clearing uploadPart marks no image as pending, which PicDocUploadCallback
                    // checks when routing returned paths.
                    activity.uploadPart = null
                    activity.imageUploadPath = ""
                } else if (response.body() != null && response.body()!!.status == 256) {
                    ToastUtils.show(
                        activity,
                        activity.getString(R.string.error_not_supported_file_type)
                    )
                }
            }
        }
    }
}
