/*
 * Runs the post-registration welcome screen, where the user sees their handle and profile photo,
 * picks a display language, edits their username and replaces their photo. The stored user account
 * is read from PrefsHelper, and the photo is fetched with an authenticated request that bypasses
 * Glide's caches. A language change is sent to AccountSettingsApis with the bearer token and
 * handled by UsernameSaveCallback. Photos from the camera or gallery are resolved to a file path,
 * sent to CropImageActivity for a square crop, and on return become a multipart part, a Base64
 * body and a preview. The photo fields are set only at that last step.
 */
package com.jalrivan.app

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener
import com.beldetro.pro.uikit.ui_components.chats.ViewClickDispatcher
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.theartofdev.edmodo.cropper.CropImageActivity
import app.callbacks.WelcomePresenter
import app.callbacks.WelcomeView
import app.binding.ActivityWelcomeBinding
import app.core.BaseActivity
import app.core.BasePresenter
import app.core.ChangePasswordSpan
import app.core.UsernameSaveCallback
import app.core.UsernameTextWatcher
import app.meeting.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.locale.LocaleHelper
import app.media.ImageCompressor
import androidx.core.content.ContextCompat
import app.ui2.ViewInflater
import log.Logger
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class WelcomeActivity : BaseActivity(), WelcomeView {

    lateinit var binding: ActivityWelcomeBinding
    /**
     * Request codes matched in onActivityResult; the crop step uses its own code 203, which is
     * started and checked inline.
     */
    val captureRequestCode = 854
    val galleryRequestCode = 853
    /**
     * Rewritten in every result branch; after a successful crop it holds the cropped file's path,
     * which the preview loads.
     */
    var photoPath: String = ""
    /**
     * List of strings, empty at construction.
     */
    val pendingItems = ArrayList<String>()
    /**
     * Late-initialised only after a successful crop on API 26 and above; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profilePhotoNameBody: RequestBody
    /**
     * Form body holding the literal text profile_photo, built once when the activity is
     * constructed.
     */
    val profileNameBody = "profile_photo".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    /**
     * Part named image that carries the compressed cropped file; set in the same crop branch as
     * profilePhotoNameBody.
     */
    lateinit var profilePhotoPart: MultipartBody.Part
    lateinit var imageBytes: ByteArray
    /**
     * Stays null until a cropped file has been read and encoded; a failed read leaves the previous
     * value in place.
     */
    var imageBase64: String? = null
    var userModel: UserAccount? = null


    companion object {
        const val DEFAULT_INDEX = 0
    }



    /**
     * Turns off the save-username button and shows it with the disabled background and black text,
     * so it looks inactive as well as ignoring taps.
     */
    fun disableSubmitButton() {
        binding.saveUsernameButton.isEnabled = false
        binding.saveUsernameButton.setBackgroundResource(R.drawable.krectangleround_disablebtn)
        binding.saveUsernameButton.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * finishAffinity also finishes the activities below this one in the task that share its
     * affinity, so back leaves those screens rather than returning to them.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    /**
     * Only casts the argument and does not store it; anything other than a WelcomePresenter throws
     * ClassCastException.
     */
    override fun setPresenter(presenter: BasePresenter) {
        presenter as WelcomePresenter
    }


    /**
     * Bottom sheet offering camera or gallery; each button's listener receives this activity, a
     * number (1 for capture, 2 for gallery) and the dialog. The non-null assertions throw if the
     * layout lacks either button id.
     */
    fun showPhotoSourceSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)

        bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)

        val captureImage = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)!!
        captureImage.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener(this, 1, bottomSheetDialog)
        )

        val pickimagefromGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)!!
        pickimagefromGallery.setOnClickListener(ClickDispatcher2(this, 2, bottomSheetDialog))

        bottomSheetDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        // Set to true every time this screen is created, whatever its earlier value.
        PrefsHelper.putBoolean("KEY_IS_NEW_USER", true)
        // May be null when no account was stored; the later reads use safe calls and pass that
        // null on.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        binding.usernameText.text = getString(R.string.at_symbol, userModel?.username)
        val uri = "https://useronboarding.service.example/user/profile-photo/${userModel?.username}/medium"

        // With the memory cache skipped and disk caching off, the photo is fetched from the server
        // on every load, so a replaced photo is never shown from a stale cached copy.
        Glide.with(applicationContext).load(RequestFactory.createAuthRequest(uri))
            .circleCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.profileImage)

        // The flag defaults to true, so this branch runs only when it was explicitly stored as
        // false. In that case the read-only handle and edit button are shown, the input and save
        // controls are hidden, and Next is enabled at full opacity. Otherwise the flag is written
        // back as true.
        if (!PrefsHelper.getBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", true))
        {
            binding.editUsernameButton.visibility = View.VISIBLE
            binding.usernameInput.visibility = View.GONE
            binding.saveUsernameButton.visibility = View.GONE
            binding.usernameStatusText.visibility = View.GONE
            binding.usernameText.visibility = View.VISIBLE
            binding.usernameText.text = ViewInflater.concat("@", userModel?.username)
            userModel?.name
            PrefsHelper.putObject("KEY_USER_MODEL", userModel)
            binding.nextButton.isEnabled = true
            binding.nextButton.alpha = 1f
        }
        else
        {
            PrefsHelper.putBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", true)
        }

        val languages = LocaleHelper.getSupportedLanguages()
        val languageAdapter = ArrayAdapter(
            this,
            R.layout.simple_spinner_item,
            languages
        )
        languageAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        binding.languageSpinner.adapter = languageAdapter
        // The saved language code comes from default shared preferences and falls back to the
        // device language, so the non-null assertion below holds unless a null was stored
        // explicitly.
        val currentLanguage =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString(
                    "Locale.Helper.Selected.Language",
                    Locale.getDefault().language
                )
        val languageIndex = LocaleHelper.getLanguageIndex(currentLanguage!!)
        binding.languageSpinner.setSelection(languageIndex)
        // Spinner usually reports its first selection when laid out, even though setSelection ran
        // before this listener was attached. Comparing with currentLanguage stops that first
        // callback from sending a request: with a stored code of en and en preselected, nothing is
        // sent, while picking another language shows a toast and posts the new code.
        // currentLanguage is read once in onCreate, so later comparisons are against that starting
        // value.
        binding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val languageCode = LocaleHelper.getLanguageCode(
                    LocaleHelper.getSupportedLanguages()[position],
                    false
                )
                if (languageCode != currentLanguage) {
                    this@WelcomeActivity.showToast(getString(R.string.language_change))
                    val languageCode = LocaleHelper.getLanguageCode(
                        LocaleHelper.getSupportedLanguages()[position],
                        false
                    )
                    // Builds a Retrofit client over the socket factory and trust manager from
                    // BitmapSslUtils. It then sends the stored access token as a Bearer header
                    // with a body of the form {"display_language": code}, and the response goes to
                    // UsernameSaveCallback together with the code.
                    RetrofitClientFactory.createClient(
                        BitmapSslUtils.getSslSocketFactory(),
                        BitmapSslUtils.createTrustManager()
                    ).create(AccountSettingsApis::class.java).updateProfileLanguage(
                        "Bearer " + PrefsHelper.getString(
                            "ACCESS_TOKEN"
                        ), JsonObject().apply { addProperty("display_language", languageCode) }
                    ).enqueue(
                        UsernameSaveCallback(
                            this@WelcomeActivity,
                            languageCode
                        )
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Each listener gets this activity and a number; Next and the save-photo button both use
        // 5, but their listener classes differ.
        binding.editUsernameButton.setOnClickListener(DispatchingClickListener(this, 7))
        binding.usernameInput.addTextChangedListener(UsernameTextWatcher(this))
        binding.saveUsernameButton.setOnClickListener(ViewClickDispatcher(this, 9))
        binding.changePhotoButton.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener(this, 6))
        binding.savePhotoButton.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener(this, 5))

        // The set_password text is substituted into the welcome message and then located again to
        // bound the clickable span. For example, if the message is "Tap Set password now" and the
        // substituted text is "Set password" (12 chars), the span covers 4 to 16. The format must
        // contain that text, or indexOf gives -1 and setSpan throws.
        var o = getString(R.string.welcome_popup_after_reg, getString(R.string.set_password))
        val startIndex = o.indexOf(getString(R.string.set_password))
        val endIndex = startIndex + getString(R.string.set_password).length
        val spannableString = SpannableStringBuilder(o)
        val clickableSpan = ChangePasswordSpan(this)
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.welcomeMessageText.text = spannableString
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the selection colour that flashes on tap.
        binding.welcomeMessageText.movementMethod = LinkMovementMethod.getInstance()
        binding.welcomeMessageText.highlightColor = ContextCompat.getColor(this, R.color.transparent)
        binding.nextButton.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(this, 5)
        )
    }

    /**
     * Handles three requests: the camera and gallery results each resolve an image path and launch
     * the cropper, and request 203 turns the cropped image into upload bodies and a preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The camera branch needs a returned Uri; a TYPE extra equal to VIDEO is rejected with a
        // toast and the cropper is not launched.
        if (requestCode == captureRequestCode && data != null && data.data != null) {
            val contentURI = data.data!!
            val type = data.getStringExtra("TYPE")
            val filename = File(FileUtils.getFilePath(this, contentURI)).path

            photoPath = filename

            if (type == "VIDEO") {
                ToastUtils.show(this, "Video cannot be a profile picture", true)
            } else {
                var selectImagePath = ""
                // The file path is taken from the MediaStore DATA column when the provider exposes
                // it and has a row. It falls back to the Uri's own path when the cursor is null,
                // the column is missing, or there are no rows.
                val cursor: Cursor? = contentResolver.query(contentURI, null, null, null, null)
                if (cursor == null) {
                    selectImagePath = contentURI.path.toString()
                } else {
                    val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    selectImagePath = if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else contentURI.path.toString()
                    cursor.close()
                }
                Date()

                var compressedImageFile: File

                // Any failure while compressing falls back to the original file, so the cropper
                // always gets a source.
                try {
                    compressedImageFile = ImageCompressor.compressImage(this, selectImagePath)
                } catch (e: Exception) {
                    compressedImageFile = File(selectImagePath)
                }

                compressedImageFile.absolutePath
                val fileUri = Uri.fromFile(compressedImageFile)

                // aspectRatioX and aspectRatioY of 1 with fixAspectRatio force a square crop box
                // the user cannot resize out of proportion.
                val cropOptions = com.theartofdev.edmodo.cropper.CropImageOptions()
                cropOptions.aspectRatioX = 1
                cropOptions.aspectRatioY = 1
                cropOptions.fixAspectRatio = true
                cropOptions.validate()
                cropOptions.validate()

                // The source Uri and options are packed under fixed keys inside a Bundle stored as
                // the extra named bundle; the result returns under request code 203.
                val cropIntent = Intent()
                cropIntent.setClass(this, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "CROP_IMAGE_EXTRA_SOURCE",
                    fileUri
                )
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                cropIntent.putExtra("bundle", bundle)
                startActivityForResult(cropIntent, 203)
            }
        } else if (requestCode == galleryRequestCode && data != null && resultCode == Activity.RESULT_OK && data.data != null) {
            val selectedImage = data.data!!
            val filename = File(FileUtils.getFilePath(this, selectedImage)).path
            photoPath = filename
            var cursor: Cursor? = contentResolver.query(selectedImage, null, null, null, null)
            var selectImagePath: String
            if (cursor == null) {
                selectImagePath = selectedImage.path.toString()
            } else {
                var idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                selectImagePath = if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else selectedImage.path.toString()
                cursor.close()
            }

            Date()
            // Replaces the path set two statements earlier with the one resolved through the
            // cursor.
            photoPath = selectImagePath

            val fileUri = Uri.fromFile(File(selectImagePath))
            val cropOptions = com.theartofdev.edmodo.cropper.CropImageOptions()
            cropOptions.aspectRatioX = 1
            cropOptions.aspectRatioY = 1
            cropOptions.fixAspectRatio = true
            cropOptions.outputCompressQuality = 80
            cropOptions.validate()
            cropOptions.validate()

            val cropIntent = Intent()
            cropIntent.setClass(this, CropImageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(
                "CROP_IMAGE_EXTRA_SOURCE",
                fileUri
            )
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
            cropIntent.putExtra("bundle", bundle)
            startActivityForResult(cropIntent, 203)
        }

        else if (requestCode == 203 && data != null) {
            // The cropper's result is parsed first, but only RESULT_OK is acted on; a cancelled
            // crop changes nothing.
            val result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                var selectImagePath: String
                // No query runs when the cropper returns no Uri, which makes the path an empty
                // string.
                val cursor: Cursor? =
                    if (resultUri != null) contentResolver.query(
                        resultUri,
                        null,
                        null,
                        null,
                        null
                    ) else null
                if (cursor == null) {
                    selectImagePath = if (resultUri != null) resultUri.path.toString() else ""
                } else {
                    val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    // resultUri is non-null here, because a cursor only exists when the query ran
                    // on a non-null Uri.
                    selectImagePath = if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else resultUri!!.path.toString()
                    cursor.close()
                }

                Date()

                var compressedImageFile: File
                try {
                    compressedImageFile = ImageCompressor.compressImage(this, selectImagePath)
                } catch (e: Exception) {
                    compressedImageFile = File(selectImagePath)
                }
                Logger.debug("observable with compress: %s %s", compressedImageFile.path, compressedImageFile.absolutePath)
                photoPath = selectImagePath
                // The multipart part, the Base64 body, the preview and the save button are all
                // handled inside this API 26+ block. On older versions a crop result ends after
                // logging and setting photoPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // create RequestBody instance from file
                    val requestFile = compressedImageFile
                        .asRequestBody("image/*".toMediaTypeOrNull())

                    // MultipartBody.Part is used to send also the actual file name
                    profilePhotoPart = MultipartBody.Part.createFormData(
                        "image", compressedImageFile.name,
                        requestFile
                    )

                    try {
                        // The Base64 text is made from the uncompressed cropped file, while the
                        // multipart part above carries the compressed copy.
                        imageBytes = FileUtils.readFileBytes(selectImagePath)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imageBase64 =
                                java.util.Base64.getEncoder()
                                .encodeToString(imageBytes)
                        } else { // For older Android versions, use Base64.encodeToString
                            imageBase64 = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // Wraps imageBase64 as text; toString turns a null value into the text null.
                    profilePhotoNameBody = RequestBody.create(
                        "multipart/form-data".toMediaTypeOrNull(),
                        imageBase64.toString()
                    )

                    // The preview loads the cropped file from photoPath with a circle crop,
                    // matching how the server photo is shown in onCreate.
                    Glide.with(applicationContext).load(Uri.fromFile(
                            File(
                                photoPath
                            ))).circleCrop().into(binding.profileImage)

                    binding.profileImage.clipToOutline = true

                    // The save-photo button appears only now, after profilePhotoPart and
                    // profilePhotoNameBody have been assigned.
                    binding.savePhotoButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
