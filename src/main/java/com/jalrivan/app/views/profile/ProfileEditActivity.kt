/*
 * Lets the user edit their cached profile and send it back as JSON. onCreate fills the form from
 * the stored UserAccount, asks the presenter for the interest and language lists, and attaches
 * watchers that filter those lists and count the bio's remaining characters. A photo from the
 * picker or the gallery goes through a square crop screen. The cropped file is read into bytes and
 * base64 text held on the activity. On save, profileBody gathers the fields, the selected interest
 * options and languages, the display language code and the photo text into one object, which
 * saveProfile posts. The presenter must be set before the fetchPage calls at the end of onCreate
 * and before any save.
 */
package com.jalrivan.app.views.profile

import app.language.LanguageAdapter
import app.language.ProfileDetailAdapter
import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.mediadetail.ImageShowcaseActivity
import com.jalrivan.app.roundtable.activities.DialogClickAction
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.wang.avi.AVLoadingIndicatorView
import app.core.BaseActivity
import app.core.BasePresenter
import app.util3.Analytics
import com.jalrivan.app.utils.FileUtils
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import languagedata.LanguageGroup
import languagedata.LanguageItem
import app.locale.LocaleHelper
import profiledata.InterestItem
import app.social.model.UserSummary
import extensions.goneIfNotNull
import extensions.showIfNotNull
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * Acts as the presenter's OnboardingView for loading state, and as the listener the two adapters
 * call when the user changes a selection, so those changes land in the master interests and
 * languages lists.
 */
class ProfileEditActivity : BaseActivity(), OnboardingView, ProfileDetailAdapter.ItemSelectListener, LanguageAdapter.LanguagesListener {
    /**
     * Stays null until setPresenter runs. Every use dereferences it with !!, so a call made before
     * that throws.
     */
    private var presenter: OnboardingPresenter? = null
    private var progressIndicator: AVLoadingIndicatorView? = null
    /**
     * Both arrays are rebuilt from scratch each time profileBody runs, so they only ever hold the
     * last payload that was built.
     */
    private var interestsJson: JSONArray = JSONArray()
    private var languagesJson: JSONArray = JSONArray()
    var interestAdapter: ProfileDetailAdapter? = null
    var languageAdapter: LanguageAdapter? = null
    var user: UserAccount? = null
    /**
     * Shared by the load path in onCreate and the date picker listener. It holds the birth date
     * that dobFormatted is formatted from.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Names of the languages from the stored profile. profileBody sends these when no language
     * item is selected in the list.
     */
    var languageNames: ArrayList<String> = ArrayList()
    private var userGender: String? = null
    var profileImage: ImageView? = null
    private var profileInitials: TextView? = null
    /**
     * Request codes that onActivityResult compares against. The crop screen is launched and
     * answered under 203.
     */
    val picker_request_code = 854
    val gallery_request_code = 853
    var imagePath: String? = null
    var imageBody: RequestBody? = null
    var imagePart: MultipartBody.Part? = null
    val photoMediaType = "profile_photo".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    /**
     * onCreate stores a month from 1 to 12 here, parsed from text, while the date picker stores 0
     * to 11. Each path adjusts for this before it sets calendar.
     */
    private var birthYear: Int? = null
    private var birthMonth: Int? = null
    private var birthDay: Int? = null
    /**
     * The birth date as yyyy-MM-dd, for example "1990-07-04". While it is empty, profileBody
     * leaves out date_of_birth.
     */
    var dobFormatted: String = ""
    /**
     * Used only to build the counter text as remaining/limit. For example, 120 typed characters
     * show "180/300".
     */
    private val bioLimit = 300
    private var recyclerView: RecyclerView? = null
    /** The interests list (int_rv), set up in onCreate. */
    val rv: RecyclerView get() = recyclerView!!
    /**
     * Both are filled only after a crop succeeds. While imageBase64 is null, profileBody sends no
     * profile_photo.
     */
    var imageBytes: ByteArray? = null
    private var imageBase64: String? = null
    /**
     * The full, unfiltered interest list. The watcher only swaps what the adapter shows, and
     * onItemSelected writes selection changes back into this list.
     */
    var interests: ArrayList<InterestItem> = ArrayList()
    var languages: ArrayList<LanguageGroup> = ArrayList()
    var languageItems: ArrayList<LanguageItem> = ArrayList()
    /**
     * Empty unless the spinner picks a language whose code differs from the saved one. Only a
     * non-empty value is sent as display_language.
     */
    var languageCode: String = ""
    /**
     * Filters the interest list on every text change. An item is kept when its name contains the
     * text, ignoring case, or when any of its category labels does. For example, "art" keeps both
     * "Smart Home" and an item whose category is "Arts". Empty text restores the full list.
     */
    private val interestWatcher = object : TextWatcher{
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s!!.isNotEmpty()){
                val filteredList = ArrayList<InterestItem>()
                if(interests.size > 0){
                    interests.forEach {
                        val interest = it.model!!
                        if(interest.name!!.contains(s, true)){
                            filteredList.add(it)
                        }else{
                            if(interest.categories!!.any { item ->
                                    item.label!!.contains(s, true)}){
                                filteredList.add(it)
                            }
                        }
                        // The adapter gets the growing filtered list on each pass, so once the
                        // loop ends it shows every match.
                        interestAdapter?.apply {
                            this.items = filteredList
                            notifyDataSetChanged()
                        }
                    }
                }else{
                    // With no interests loaded yet, the adapter just gets the empty master list
                    // back.
                    interestAdapter?.apply {
                        this.items = interests
                        notifyDataSetChanged()
                    }
                }
            }else{
                interestAdapter?.apply {
                    this.items = interests
                    notifyDataSetChanged()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
    /**
     * Filters languages by item name, ignoring case, while keeping the grouping. Every source
     * group becomes a new group holding only its matching items, so a group with no match still
     * appears, empty. For example, "en" keeps "English" and "French".
     */
    private val languageWatcher = object : TextWatcher{
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s!!.isNotEmpty()){
                val filteredLanguagesList = ArrayList<LanguageGroup>()
                if(languages.size > 0){
                    languages.forEach {

                        val filteredLanguageItems = ArrayList<LanguageItem>()
                        it.items!!.forEach { item ->

                            if(item.name!!.contains(s, true)){
                                filteredLanguageItems.add(item)
                            }
                        }
                        // A fresh LanguageGroup is made, so only its items carry over from the
                        // source group. The master languages list is never changed here.
                        val languageGroup = LanguageGroup()
                        languageGroup.items = filteredLanguageItems
                        filteredLanguagesList.add(languageGroup)
                        // Unlike the other branches, this one dereferences the adapter with !!, so
                        // it throws if the adapter has not been set yet.
                        languageAdapter!!.apply {
                            this.languages = filteredLanguagesList
                            notifyDataSetChanged()
                        }
                    }
                }else{
                    languageAdapter?.apply {
                        this.languages = this@ProfileEditActivity.languages
                        notifyDataSetChanged()
                    }
                }
            }else{
                languageAdapter?.apply {
                    this.languages = this@ProfileEditActivity.languages
                    notifyDataSetChanged()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
    /**
     * Rewrites the counter on each change as 300 minus the current length. For example, 299
     * characters show "1/300".
     */
    private val bioWatcher = object : TextWatcher{
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            findViewById<TextView>(R.id.txt_bio_limit)
                .text = "${(bioLimit - s!!.length)}/${bioLimit}"
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Shows a bottom sheet with a capture button and a gallery button. Each button's listener is
     * given the activity, a numeric kind and the sheet itself.
     */
    fun showPhotoPickerSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)
        val picCapture = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)!!
        picCapture.setOnClickListener(MultiActionClickListener(this, 18, bottomSheetDialog))
        val picGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)!!
        picGallery.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(this, 22, bottomSheetDialog))
        bottomSheetDialog.show()
    }

    /**
     * Copies each reported item back into interests at the index where an equal item sits. Items
     * with no equal entry are ignored, so this can update entries but never add them.
     */
    override fun onItemSelected(list: ArrayList<InterestItem>) {
       list.forEach {
           if (interests.contains(it)) {
               val index = interests.indexOf(it)
               interests[index] = it
           }
       }
    }

    /**
     * Does the same for language groups: equal groups are replaced in place, and unknown groups
     * are dropped.
     */
    override fun onLanguagesChanged(list: ArrayList<LanguageGroup>) {
        list.forEach {
            if(languages.contains(it)){
                val index = languages.indexOf(it)
                languages[index] = it
            }
        }
    }

    /**
     * Handles three stages: the picker result, the gallery result, and the crop result, which
     * comes back under 203. The first two end by launching the crop screen, and only the crop
     * result stores the image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This picker branch checks only for a Uri in data, not the result code. A "TYPE" extra of
        // "VIDEO" is turned away with a toast.
        if (requestCode == picker_request_code && data != null && data.data != null) {
            val _uri = data.data
            val fileType = data.getStringExtra("TYPE")
            imagePath = File(FileUtils.getFilePath(this, _uri)).path
            if(fileType == "VIDEO"){
                ToastUtils.show(applicationContext, "Video cannot be a profile picture", true)
            }else{
                // Looks up the file path in the media DATA column. It falls back to the Uri's own
                // path when there is no cursor, no such column (index -1) or no first row.
                val selectedistrict: Cursor? = contentResolver.query(_uri!!, null, null, null, null)
                val filePath: String
                if (selectedistrict == null) {
                    filePath = _uri.path.toString()
                } else {
                    val idx: Int = selectedistrict.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    filePath = if (idx >= 0 && selectedistrict.moveToFirst()) selectedistrict.getString(idx) else _uri.path.toString()
                    selectedistrict.close()
                }
                Date()
                val resultUri = Uri.fromFile(File(filePath))
                // Sets up a square crop: 1:1 ratio, locked, and output compressed at quality 80.
                val options = CropImageOptions()
                options.outputCompressQuality = 80
                options.aspectRatioX = 1
                options.aspectRatioY = 1
                options.fixAspectRatio = true
                options.validate()
                options.validate()
                // The source Uri and the options go to the crop screen inside a "bundle" extra,
                // and its answer returns as request 203.
                val croppedImageUri = Intent()
                croppedImageUri.setClass(this, CropImageActivity::class.java)
                val bundle2 = Bundle()
                bundle2.putParcelable("CROP_IMAGE_EXTRA_SOURCE", resultUri)
                bundle2.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                croppedImageUri.putExtra("bundle", bundle2)
                startActivityForResult(croppedImageUri, 203)
            }
        }
        // The gallery branch, unlike the picker branch, also requires RESULT_OK. It then resolves
        // the path and crops the same way.
        if (requestCode == gallery_request_code && data != null && data.data != null && resultCode == RESULT_OK) {
            val uri = data.data ?: return
            imagePath = File(FileUtils.getFilePath(this, uri)).path
            val selectedImage = uri
            val selectedistrict: Cursor? = contentResolver.query(selectedImage, null, null, null, null)
            val filePath: String
            if (selectedistrict == null) {
                filePath = selectedImage.path.toString()
            } else {
                val idx: Int = selectedistrict.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                filePath = if (idx >= 0 && selectedistrict.moveToFirst()) selectedistrict.getString(idx) else selectedImage.path.toString()
                selectedistrict.close()
            }
            Date()
            val sourceUri = Uri.fromFile(File(filePath))
            val options = CropImageOptions()
            options.aspectRatioX = 1
            options.aspectRatioY = 1
            options.fixAspectRatio = true
            options.outputCompressQuality = 80
            options.validate()
            options.validate()
            val croppedImageUri = Intent()
            croppedImageUri.setClass(this, CropImageActivity::class.java)
            val bundle2 = Bundle()
            bundle2.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri)
            bundle2.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            croppedImageUri.putExtra("bundle", bundle2)
            startActivityForResult(croppedImageUri, 203)
        }
        // CropImage.getActivityResult reads the crop outcome from data. Nothing is stored unless
        // the result is RESULT_OK.
        if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val selectedDistrict: Cursor?
                val resultUri: Uri? = result.uri
                // With no cursor, the path is the Uri's path, or "" when there is no Uri. With a
                // cursor, it is the DATA column of the first row.
                selectedDistrict = resultUri?.let { contentResolver.query(it, null, null, null, null) }
                val croppedPath = if (selectedDistrict == null) { if (resultUri != null) {
                    resultUri.path.toString()
                } else  {
                    ""
                } } else {
                    selectedDistrict.moveToFirst()
                    val idx: Int = selectedDistrict.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val path: String = selectedDistrict.getString(idx)
                    selectedDistrict.close()
                    path
                }
                Date()
                imagePath = croppedPath
                val croppedFile = File(croppedPath)
                // The multipart part carries the cropped file under the form field "image", using
                // the file's own name.
                val requestFile = croppedFile.asRequestBody("image/*".toMediaTypeOrNull())
                imagePart = MultipartBody.Part.createFormData("image", croppedFile.name, requestFile)
                // Reads the whole file into memory in 1024-byte chunks. A 2500-byte file takes
                // reads of 1024, 1024 and 452 bytes, then -1 ends the loop. Its base64 text is
                // ceil(2500/3)*4 = 3336 characters.
                try {
                    val file = File(croppedPath)
                    val inpBitmap = FileInputStream(file)
                    val bos = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    try {
                        var read: Int
                        while (inpBitmap.read(buffer).also { read = it } != -1) {
                            bos.write(buffer, 0, read)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    inpBitmap.close()
                    imageBytes = bos.toByteArray()
                    imageBase64 = Base64.getEncoder().encodeToString(imageBytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The body carries the base64 text, not the raw bytes.
                imageBody = imageBase64?.toRequestBody("multipart/form-data".toMediaTypeOrNull())!!
                // Asks the user to confirm the upload. Both buttons are given the activity and
                // kind 3.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.activity_message_list_confirm_dialog_upload_title_label))
                    .setMessage(getString(R.string.activity_message_list_confirm_dialog_upload_message_label))
                    .setPositiveButton(getString(R.string.yes), com.beldetro.pro.uikit.ui_components.groups.group_details.DialogActionListener(this, 3))
                    .setNegativeButton(getString(R.string.no), DialogClickAction(this, 3))
                    .show()
            }
        }
    }

    /**
     * Opens the image showcase for the cached user's username, at position DEFAULT_FLAG. It needs
     * a cached user, because of user!!.
     */
    @OnClick
    fun onClickFrame(){
        val username = user!!.username

        val intent = Intent(this, ImageShowcaseActivity::class.java)
        intent.putExtra("EXTRA_STRING_POST", username)
        intent.putExtra("EXTRA_POSITION", DEFAULT_FLAG)
        startActivity(intent)
    }
    /**
     * Each view is filled before its watcher is attached, so the initial setText calls do not run
     * the watchers. The data fetches come last, once the presenter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_edit)

        Analytics.logEvent("Account_EditProfile", "Account")
        Analytics.logScreen(this, "PersonalDetails")
        ButterKnife.bind(this)
        // The user may be absent from preferences, so most reads below go through ?. and leave
        // fields blank.
        user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        userGender = user?.sex

        findViewById<EditText>(R.id.name).setText(user?.name)
        profileInitials = findViewById(R.id.profile_dp_text1)
        // Builds initials from the first letters of at most the first two space-separated parts.
        // "ada mae lee" gives "AM". An empty part still counts toward the two: "ada  lee" (two
        // spaces) gives only "A".
        user?.name?.let {
            val nameParts = it.split(" ").toTypedArray()
            val initials = StringBuilder()
            var i = 0
            for (part in nameParts) {
                i++
                if (part.isNotEmpty()) {
                    initials.append(part.first())
                }
                if (i > 1) {
                    break
                }
            }
            profileInitials?.text = "$initials".uppercase()
        }
        // The bio is set before bioWatcher is attached, so the counter is computed here by hand. A
        // stored 40-character bio shows "260/300", and an empty one shows "300/300".
        findViewById<EditText>(R.id.edt_bio).setText(user?.oneLiner)
        val bioHint = findViewById<EditText>(R.id.edt_bio).text.toString()
        val isEmpty = bioHint.isEmpty()
        if(!isEmpty && bioHint.isNotEmpty()){
            findViewById<TextView>(R.id.txt_bio_limit)
                .text = "${bioLimit - findViewById<EditText>(R.id.edt_bio).text.toString().length}/${bioLimit}"
        }else{
            findViewById<TextView>(R.id.txt_bio_limit)
                .text = "${bioLimit}/${bioLimit}"
        }
        // The stored date is in yyyy-MM-dd form and is shown as dd-MM-yyyy. "1990-07-04" shows
        // "04-07-1990", which parses back to year 1990, month 7 and day 4. The month is set as 6
        // because Calendar months start at 0, and dobFormatted becomes "1990-07-04" again.
        if (!user?.dateOfBirth.isNullOrEmpty()) {
            val dateFmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dateFmt2 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val date = dateFmt.parse(user?.dateOfBirth.toString())
            val dateString = dateFmt2.format(date)
            findViewById<EditText>(R.id.dob).setText(dateString)
            val dateArray = dateString.split("-").toTypedArray()
            birthYear = dateArray[2].toInt()
            birthMonth = dateArray[1].toInt()
            birthDay = dateArray[0].toInt()
            calendar.set(Calendar.YEAR, birthYear!!)
            calendar.set(Calendar.MONTH, birthMonth!! - 1)
            calendar.set(Calendar.DATE, birthDay!!)
            dobFormatted = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
        } else {
            // For a null date, toString() gives "null", so the field stays untouched in that case.
            if(!user?.dateOfBirth.toString().contains("null")){
                findViewById<EditText>(R.id.dob).setText(user?.dateOfBirth.toString())
            }
        }

        // This local list shadows the interests field. It holds the user's stored interest data
        // for ProfileEditListCallback, and the cast requires that data to be an ArrayList.
        var interests = ArrayList<UserSummary>()
        if (user?.interestData != null) interests = user?.interestData as ArrayList<UserSummary>

        if (user?.preferredLanguage != null) languageNames =
            user?.preferredLanguage as ArrayList<String>
        findViewById<EditText>(R.id.location).setText(user?.location)

        // Only the first website entry is shown, and profileBody sends back at most one.
        if (user?.websiteInfo != null && user!!.websiteInfo!!.size > 0)
          findViewById<EditText>(R.id.website).setText(user?.websiteInfo?.get(0))

        // "Male", compared case-sensitively, checks the first radio button. Any other non-blank
        // value checks the second, and a blank value leaves both unchecked.
        if (!userGender.isNullOrBlank()) {
            if(userGender.equals("Male")) {
                findViewById<RadioGroup>(R.id.radiogroup)
                    .check(findViewById<RadioGroup>(R.id.radiogroup)
                        .getChildAt(0)
                        .id)
            } else {
                findViewById<RadioGroup>(R.id.radiogroup)
                    .check(findViewById<RadioGroup>(R.id.radiogroup).getChildAt(1).id)
            }
        }
        // the presenter registers itself through setPresenter
        OnboardingPresenter(this)
        progressIndicator = findViewById(R.id.progress_bar)

        recyclerView = findViewById(R.id.int_rv)
        recyclerView!!.layoutManager = LinearLayoutManager(this)

        // The image address is built from the username. Any exception while loading is swallowed,
        // so a failed image does not stop the rest of onCreate.
        profileImage = findViewById(R.id.profile_dp)
        // load profile image
        val imageUrl = "https://useronboarding.example/user/profile-photo/${user?.username}/default"
        try {
            ImageUtils.loadProfileImageNoAnimation(this, imageUrl, profileImage)
        } catch (e: Exception) { }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { super.onBackPressed() }

        findViewById<ImageView>(R.id.edit_profile).setOnClickListener(ClickRouter(this, 21))
        // monthOfYear is already 0-based, so it goes into calendar without the -1 used when
        // loading. Picking 4 July 1990 gives 6, shows "04-07-1990" and sets dobFormatted to
        // "1990-07-04".
        val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            birthYear = year
            birthMonth = monthOfYear
            birthDay = dayOfMonth
            calendar.set(Calendar.YEAR, birthYear!!)
            calendar.set(Calendar.MONTH, birthMonth!!)
            calendar.set(Calendar.DATE, birthDay!!)
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            findViewById<EditText>(R.id.dob).setText(dateFormat.format(calendar.time))
            dobFormatted =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
        }
        // The date field's click listener is given kind 16 and the date listener above.
        findViewById<EditText>(R.id.dob).setOnClickListener(com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener(this, 16, onDateSetListener))
        findViewById<Button>(R.id.save).showIfNotNull()
        findViewById<EditText>(R.id.interest).addTextChangedListener(interestWatcher)
        findViewById<EditText>(R.id.lang).addTextChangedListener(languageWatcher)
        findViewById<EditText>(R.id.edt_bio).addTextChangedListener(bioWatcher)
        findViewById<Button>(R.id.save).setOnClickListener(ClickActionHandler(this, 19))
        // Both fetches need the presenter set during construction above. The interests call passes
        // the stored interest data to its callback, and the language call passes only the
        // activity.
        presenter!!.fetchPage(ProfileEditListCallback(this, interests), this, "user/view_interest/")
        presenter!!.fetchPage(ProfileEditCallback(this), this, "user/get-all-languages/")

        // The spinner lists the supported languages and starts on the index of the saved
        // preference, defaulting to "en".
        val languages = LocaleHelper.getSupportedLanguages()
        val adapter = ArrayAdapter(this, R.layout.simple_spinner_item, languages)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinnerLanguage).adapter = adapter

        val preferences =
            PreferenceManager.getDefaultSharedPreferences(this)
        val savedLanguage = preferences.getString("Locale.Helper.Selected.Language", "en")
        findViewById<Spinner>(R.id.spinnerLanguage).setSelection(
            LocaleHelper.getLanguageIndex(
                savedLanguage ?: "en"))

        findViewById<Spinner>(R.id.spinnerLanguage).onItemSelectedListener = LanguageSelectListener(savedLanguage, this)
    }

    /**
     * Sets languageCode only when the picked language's code differs from the saved one. Picking
     * the saved language again afterwards does not clear a code set earlier.
     */
    class LanguageSelectListener(private val savedLanguage: String?, private val activity: ProfileEditActivity) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            if (LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[position], false) != savedLanguage) {
             activity.languageCode =  LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[position], false)
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Shows the indicator with a smooth animation while loading, and hides it otherwise. Both
     * branches use !!, so they need the progress_bar view found in onCreate.
     */
    override fun setLoadingIndicator(active: Boolean) {
       if (active) {
            progressIndicator.showIfNotNull()
            progressIndicator!!.smoothToShow()
        } else {
            progressIndicator.goneIfNotNull()
            progressIndicator!!.smoothToHide()
        }
    }

    /**
     * The cast throws if the presenter passed in is not an OnboardingPresenter. A null presenter
     * passes through as null.
     */
    override fun setPresenter(presenter: BasePresenter?) {
        this.presenter = presenter as OnboardingPresenter?
    }

    /**
     * The save button (ClickActionHandler kind 19): sends the form under the user fields' JSON
     * names; the answer goes to ProfileEditNetworkCallback, whose ResponseRunnable kind 5 stores the
     * returned profile. The photo goes along as the base64 text made when it was cropped.
     */
    fun saveProfile() {
        presenter!!.postJson(ProfileEditNetworkCallback(this), this, profileBody(), "user/edit_profile/")
    }

    /** The form as saveProfile sends it. */
    fun profileBody(): org.json.JSONObject {
        val body = org.json.JSONObject()
        body.put("name", findViewById<EditText>(R.id.name).text.toString().trim())
        body.put("one_liner", findViewById<EditText>(R.id.edt_bio).text.toString())
        body.put("location", findViewById<EditText>(R.id.location).text.toString())
        // The website goes out as an array: one trimmed entry, or empty when the field is blank.
        val website = findViewById<EditText>(R.id.website).text.toString().trim()
        body.put("website_info", JSONArray().apply { if (website.isNotEmpty()) put(website) })
        if (dobFormatted.isNotEmpty()) body.put("date_of_birth", dobFormatted)
        // The first option is "Male", the second the other one, as the form is filled on load.
        val genderGroup = findViewById<RadioGroup>(R.id.radiogroup)
        // Reads the gender back from the checked button. With neither checked, the value loaded in
        // onCreate stays as it was.
        when (genderGroup.checkedRadioButtonId) {
            genderGroup.getChildAt(0).id -> userGender = "Male"
            genderGroup.getChildAt(1).id -> userGender = "Female"
        }
        if (!userGender.isNullOrBlank()) body.put("sex", userGender)
        // Reset on every call, so repeated saves do not pile up entries. Each row with at least
        // one selected option adds an entry such as
        // {"category_name":"Sports","sub_category":[{"sub_category_name":"Tennis"}]}. Rows without
        // detail, or with nothing selected, are skipped.
        interestsJson = JSONArray()
        // The interests are the options picked in the list (each row's selected options).
        for (interest in interests) {
            val detail = interest.detail ?: continue
            val chosen = detail.options.orEmpty().filter { it.selected == true }
            if (chosen.isEmpty()) continue
            val subCategories = JSONArray()
            chosen.forEach { subCategories.put(org.json.JSONObject().put("sub_category_name", it.name)) }
            interestsJson.put(org.json.JSONObject().put("category_name", detail.title).put("sub_category", subCategories))
        }
        body.put("interest", interestsJson)
        languagesJson = JSONArray()
        // Collects the selected language names across all groups. When none are selected, the
        // names from the stored profile are sent, so a user who touches nothing keeps their
        // languages.
        val chosen = languages.flatMap { it.items }.filter { it.selected }.map { it.name }
        (if (chosen.isNotEmpty()) chosen else languageNames).forEach { languagesJson.put(it) }
        body.put("preferred_language", languagesJson)
        if (languageCode.isNotEmpty()) body.put("display_language", languageCode)
        // Only a photo that went through a successful crop adds profile_photo.
        imageBase64?.let { body.put("profile_photo", it) }
        return body
    }

    companion object {
        /**
         * Passed as EXTRA_POSITION when the image showcase is opened.
         */
        const val DEFAULT_FLAG = 0

        /** The save click, as the feed's click dispatcher hands it on: saves the profile. */
        @JvmStatic
        fun handleClick(activity: ProfileEditActivity) = activity.saveProfile()
    }
}
