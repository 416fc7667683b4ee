/*
 * Runs when the user confirms an image in a dialog. For a RECORDING_BASED roundtable it first
 * stores the file path in AppState.mediaPaths under imagePathinRecordingUpload. It then sets
 * uploadSource to "imageupload", shows the image upload animation and starts it. Finally it builds
 * a multipart "image" part from the file and stores it in activity.uploadPart.
 */
package com.jalrivan.app.roundtable

import android.content.DialogInterface
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.jalrivan.app.R
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.utils.BitmapSslUtils
import app.util5.AppUtils
import app.core.AppState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PicDocImageUploadClickListener(
    private val activity: PicDocAttachRtActivity,
    private val file: File
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        if (activity.roundtableType.equals("RECORDING_BASED"))
            AppState.mediaPaths.put("imagePathinRecordingUpload", file.path)

        // uploadSource is set before playAnimation because PicDocAnimationListener chooses its
        // start and end steps from this value.
        activity.uploadSource = "imageupload"
        AppUtils.showIfNotNull(activity.findViewById<View>(R.id.ll_media_upload_animation_image))
        AppUtils.showIfNotNull(
            activity.findViewById<View>(R.id.ll_media_upload_animation_image)
                .findViewById<LottieAnimationView>(R.id.lottieUploadMedia)
        )
        activity.findViewById<View>(R.id.ll_media_upload_animation_image)
            .findViewById<LottieAnimationView>(R.id.lottieUploadMedia)
            .playAnimation()

        // The Retrofit instance is built with the socket factory and trust manager from
        // BitmapSslUtils. A null result from getImgUpld is carried into endPoint by the safe call.
        val retrofit = RetrofitFactory.getImgUpld(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        )
        val endPoint = retrofit?.create(RoundTableEndPoint::class.java)

        val requestFile: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        activity.uploadPart = MultipartBody.Part.createFormData(
            "image",
            file.name,
            requestFile
        )

        // Convert pageId to a RequestBody
        val pageIdRequestBody = activity.pageId?.let {
            // A null pageId makes the trailing !! throw a NullPointerException.
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }!!
    }
}
