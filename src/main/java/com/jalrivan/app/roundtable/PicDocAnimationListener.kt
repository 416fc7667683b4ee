/*
 * Drives the upload screen's UI around a Lottie upload animation, branching on the activity's
 * uploadSource: "recupload", "docupload" or "imageupload". When the animation starts, the main
 * button and the other upload targets are made unclickable and the placeholder is hidden. When it
 * ends, the Lottie view is hidden, clickability is restored and the uploaded item is shown: the
 * recorded video is loaded, the selected document is previewed, or the image file is drawn with
 * Glide. Any other uploadSource only toggles the main button, and the cancel and repeat callbacks
 * are empty.
 */
package com.jalrivan.app.roundtable

import android.animation.Animator
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AppState
import app.util5.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import java.io.File

class PicDocAnimationListener(
    private val activity: PicDocAttachRtActivity,
    private val lottieView: LottieAnimationView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // The main button stays locked for the length of the animation; onAnimationEnd makes it
        // clickable again.
        activity.findViewById<Button>(R.id.button).isClickable = false

        when(activity.uploadSource){
            "recupload" -> {
                activity.findViewById<ConstraintLayout>(R.id.pic_constraint).isClickable = false
                activity.findViewById<ConstraintLayout>(R.id.doc_constraint).isClickable = false
                val recLayoutUpload = activity.findViewById<View>(R.id.ll_upload_rec_Video)
                val placeHolderContainer = recLayoutUpload.findViewById<LinearLayout>(R.id.placeHolderContainer)
                AppUtils.goneIfNotNull(placeHolderContainer)
            }
            "docupload" -> {
                // For a document, only the picture target is locked. The document button and label
                // are hidden through non-null assertions, so both must already be set on the
                // activity.
                activity.findViewById<ConstraintLayout>(R.id.pic_constraint).isClickable = false
                activity.docButton!!.visibility = View.GONE
                activity.docLabel!!.visibility = View.GONE
            }
            "imageupload" -> {
                activity.findViewById<ConstraintLayout>(R.id.doc_constraint).isClickable = false
                activity.findViewById<LinearLayout>(R.id.placeHolderContainer).isClickable = false
                // Image uploads lock the document target and the placeholder, and tell the
                // activity to show its loading preview.
                activity.updateImagePreview(loading = true)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        lottieView.visibility = View.GONE
        activity.findViewById<Button>(R.id.button).isClickable = true

        when(activity.uploadSource){
            "recupload" -> {
                activity.findViewById<ConstraintLayout>(R.id.pic_constraint).isClickable = true
                activity.findViewById<ConstraintLayout>(R.id.doc_constraint).isClickable = true
                val recLayoutUpload = activity.findViewById<View>(R.id.ll_upload_rec_Video)
                val recPlaceHolderContainer = recLayoutUpload.findViewById<View>(R.id.ll_media_upload_animation_rec)
                AppUtils.goneIfNotNull(recPlaceHolderContainer)

                // The recording path is read from the shared AppState.mediaPaths under
                // recVideoPathinRecordingUpload, so it must be stored there before the animation
                // ends. It is then wrapped as a file Uri for loadVideo.
                val recPath = AppState.mediaPaths.getString("recVideoPathinRecordingUpload")
                val recFile = File(recPath)
                val uri = Uri.fromFile(recFile)
                activity.loadVideo(uri)
            }
            "docupload" -> {
                activity.findViewById<ConstraintLayout>(R.id.pic_constraint).isClickable = true
                AppUtils.goneIfNotNull(activity.findViewById<View>(R.id.ll_media_upload_animation_doc))
                // selectedDocument is read as it stands when the animation ends, not when it
                // started.
                activity.showDocumentPreview(activity.selectedDocument)
            }
            "imageupload" -> {
                activity.findViewById<ConstraintLayout>(R.id.doc_constraint).isClickable = true
                activity.findViewById<LinearLayout>(R.id.placeHolderContainer).isClickable = true
                AppUtils.goneIfNotNull(activity.findViewById<View>(R.id.ll_media_upload_animation_image))
                val file = File(activity.imagePath)
                // The finished image replaces the placeholder button and label in
                // imageUploadButton, clipped to its outline. The cancel button appears only when
                // not in edit mode.
                activity.imageUploadButton!!.visibility = View.VISIBLE
                activity.imageUploadButton!!.clipToOutline = true
                activity.imageButtonView!!.visibility = View.GONE
                activity.imageLabel!!.visibility = View.GONE
                if (!activity.isEditMode) activity.cancelImageButton?.visibility = View.VISIBLE
                // Glide is given the application context, so this load is not tied to the
                // activity's lifecycle.
                Glide.with(activity.applicationContext)
                    .load(file)
                    .into(activity.imageUploadButton!!)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
