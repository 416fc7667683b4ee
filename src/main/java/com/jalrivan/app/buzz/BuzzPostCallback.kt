/*
 * Connects the image picker and the post request to the BuzzActivity screen. A picked image is
 * loaded, scaled, rotated and previewed. It is then compressed in the background and passed to
 * CallbackDispatcher, and a compression error hides the preview again. The post reply is handled
 * by its code: 200 publishes a MessageConfig on the default EventBus and closes the activity, and
 * other codes show toasts. The nested MediaMessageCallback sends its replies on to a TaskRunnable.
 */
package com.jalrivan.app.buzz

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import app.callbacks2.CallbackDispatcher
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.post.PostResponse
import app.dispatch2.TaskRunnable
import org.greenrobot.eventbus.EventBus
import app.imagepick.MediaUtils
import app.imagepick.ResultCallback
import log.Logger
import app.media.ImageCompressor
import chat.message.MessageConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

/**
 * Implements both the Retrofit callback and the picker's ResultCallback, so both paths act on the
 * same activity's views.
 */
class BuzzPostCallback(val activity: BuzzActivity) : Callback<PostResponse?>, ResultCallback {
    override fun onImageReady(uri: Uri, imgRotation: Int) {
        val source = MediaUtils.loadBitmap(activity, uri) //  Load image
        // A bitmap that fails to load ends the flow with no preview and no message.
        if (source == null) return
        // The trim button is hidden because the attachment is an image.
        val scaledBitmap = MediaUtils.scaleAndRotate(source, imgRotation) //  Scale and rotate
        (activity.findCachedViewById(R.id.frml_media_holder) as FrameLayout).visibility = View.VISIBLE
        (activity.findCachedViewById(R.id.btn_video_trim) as ImageButton).visibility = View.GONE
        (activity.findCachedViewById(R.id.img_attachment) as ImageView).setImageBitmap(scaledBitmap)

        //  Compress
        ImageCompressor.compressImageAsync(activity, BuzzActivity.getRealPathFromUri(activity, uri)).subscribe(
            { CallbackDispatcher(activity, 10).onMediaFileReady(it) },
            {
                it.printStackTrace()
                // Views may only be changed on the main thread, so the hide and the toast are
                // posted there from the error lambda.
                activity.runOnUiThread {
                    (activity.findCachedViewById(R.id.frml_media_holder) as FrameLayout).visibility = View.GONE
                    ToastUtils.toast(activity, activity.getString(R.string.error_sth_went_wrong))
                }
            }
        )
        Logger.log("onPhotoUriFound--> TAG set")
    }

    override fun onCancel() {
        ToastUtils.toast(activity, activity.getString(R.string.warning_camera_intent_canceled))
    }

    override fun onError(e: Exception?) {
        ToastUtils.toast(activity, activity.getString(R.string.error_sth_went_wrong))
        Logger.log(BuzzPostCallback::class.java.name + " " + e!!.message)
    }

    override fun onFailure(call: Call<PostResponse?>, t: Throwable) {
        // Makes btn_post clickable again after the request fails outright.
        ToastUtils.toast(activity, activity.getString(R.string.difficulty_acccount_api))
        (activity.findCachedViewById(R.id.btn_post) as Button).isClickable = true
    }

    override fun onResponse(call: Call<PostResponse?>, response: Response<PostResponse?>) {
        val resp = response.body()
        if (resp != null) {
            // Only code 200 is treated as success.
            if (resp.code == 200) {
                try {
                    val newPost = resp.data
                    val messageConfig = MessageConfig(newPost)
                    newPost.isFirstTime = true
                    EventBus.getDefault().post(messageConfig)
                } catch (ex: Exception) {
                    // A failure while building or posting the event is logged and swallowed, so
                    // the toast and finish still run.
                    Logger.log(": ")
                }

                ToastUtils.toast(
                    activity,
                    activity.getString(R.string.your_poll_was_created)
                )
                activity.finish()
            } else if (resp.code == 253) {
                ToastUtils.toast(
                    activity,
                    activity.getString(R.string.failed_to_perform_the_action)
                )
            } else if (resp.code == 255) {
                ToastUtils.toast(
                    activity,
                    activity.getString(R.string.difficulty_acccount_api)
                )
            } else {
                ToastUtils.toast(activity, resp.message)
            }
        }
    }

    override fun onExtraImage(photoUri: Uri) {
        // The extra file at photoUri is deleted rather than used.
        MediaUtils.deleteMediaFile(activity, photoUri)
    }

    override fun onNoImage() {}

    /**
     * Callback for the wildcard-chat media message, whose reply is an ApiResponse rather than a
     * PostResponse.
     */
    class MediaMessageCallback(private val activity: BuzzActivity) : Callback<ApiResponse<Any?>> {

        override fun onFailure(call: Call<ApiResponse<Any?>>, t: Throwable) {
            (activity.findCachedViewById(R.id.btn_post) as Button).isClickable = true
        }

        override fun onResponse(call: Call<ApiResponse<Any?>>, response: Response<ApiResponse<Any?>>) {
            // Every HTTP response, success or error, goes to TaskRunnable with 19 on the UI
            // thread.
            activity.runOnUiThread(TaskRunnable(response, 19, activity))
        }
    }
}
