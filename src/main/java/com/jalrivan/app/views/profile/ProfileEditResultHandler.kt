/*
 * Handles the cropper's result for the cover photo and the share entry of a profile popup menu. A
 * successful crop becomes a local file path and a multipart part, both stored on the
 * ProfileFragment. The user must then confirm before uploadCoverPhotoToServer is called. A
 * cancelled crop or missing data does nothing.
 */
package com.jalrivan.app.views.profile

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import com.theartofdev.edmodo.cropper.CropImage
import app.util3.Analytics
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date

class ProfileEditResultHandler(private val fragment: ProfileFragment) :
        ActivityResultCallback<ActivityResult>,
        PopupMenu.OnMenuItemClickListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val view = fragment
                var imagePath: String? = null
                // The cropped image URI is mapped to a file path only while the fragment is
                // attached; when it is detached, imagePath stays null.
                val resultUri = CropImage.getActivityResult(data).uri
                if (view.activity != null)
                    imagePath = BuzzActivity.getRealPathFromUri(view.activity!!, resultUri)

                val user = Date()
                // The path is kept on the fragment so that ProfileImageUploadCallback2 can load
                // the local file into the cover view after a successful upload.
                view.uploadedImageId = imagePath

                val file = File(imagePath)
                val fbody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val filePart = MultipartBody.Part.createFormData("image", file.name, fbody)
                view.coverPhotoPart = filePart

                if (view.activity != null) {
                    AlertDialog.Builder(view.activity!!)
                            .setTitle(view.getString(R.string.activity_message_list_confirm_dialog_upload_title_label))
                            .setMessage(view.getString(R.string.activity_message_list_confirm_dialog_upload_message_label))
                            .setPositiveButton(
                                    view.getString(R.string.yes)
                            ) { dialog, which -> view.uploadCoverPhotoToServer() }.setNegativeButton(
                                    view.getString(R.string.no)
                            ) { dialog, which -> dialog.dismiss() }.show()
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val view = fragment
        // Only item id 1 is handled. It shares a profile link built from profileUsername through
        // ShareBottomSheetDialog with the yapp button hidden, and returns true to mark the click
        // consumed; any other id returns false.
        if (item.itemId == 1) {
            Analytics.trackEvent("Account_ShareProfile", "Account")
            val string: String = "https://www.social.example/profile/" + view.profileUsername
            val signInActivity = ShareBottomSheetDialog()
            val bundle = Bundle()
            bundle.putString("LinkShare", string)
            bundle.putBoolean("yappBtnVisible", false)
            signInActivity.arguments = bundle
            signInActivity.show(
                view.requireActivity().supportFragmentManager,
                "ModalBottomSheet"
            )
            return true
        }
        return false
    }

}
