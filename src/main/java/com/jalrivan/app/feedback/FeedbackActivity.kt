/*
 * Collects a feedback message with up to four images and one video, and passes the typed text to
 * FeedbackViewModel.uploadFeedBack. The attachments list is the adapter's own backing list for a
 * three-column grid, with an add tile (type 3) kept at index 0 until every slot is full. Tapping
 * the tile goes through onAttachmentAction, which checks media limits and permissions before
 * onLinkOpened starts GalleryActivity. Picked files come back in onActivityResult, are screened by
 * addVideo or by the image limit, and each change ends in updateAttachmentList, which recounts
 * imageCount and videoCount from the list. onCreate must run first, because it builds the adapter,
 * the view model and the permission listeners these paths use.
 */
package com.jalrivan.app.feedback

import app.util3.Analytics
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FeedbackBinding
import app.core.BaseActivity
import app.core.util.MultiDelegate
import app.feedback.DialogButtonListener
import app.feedback.FeedbackAdapterListener
import app.feedback.FeedbackViewModel
import app.feedback.FeedbackViewModelFactory
import app.feedback.MediaAdapter
import app.feedback.MediaItem
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.buzz.PermissionDialogClickListener
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import log.Logger
import com.jalrivan.app.api.RetrofitFactory
import permissions.PermissionErrorHandler
import permissions.PermissionsListener
import com.jalrivan.app.utils.AlertUtils
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.IOException

class FeedbackActivity : BaseActivity(), FeedbackAdapterListener {
    /**
     * Limits are four images and one video of at most 180 seconds. Together with the add tile, the
     * list holds at most 4 + 1 + 1 = 6 items, which is the size updateAttachmentList tests for.
     */
    private val maxImages = 4
    private val maxVideos = 1
    private val maxVideoSeconds = 180
    /**
     * The counters are working copies only: updateAttachmentList overwrites both from attachments,
     * so the list is what counts.
     */
    private var videoCount = 0
    private var imageCount = 0
    lateinit var feedbackViewModel: FeedbackViewModel
    lateinit var binding: FeedbackBinding
    /**
     * Filled lazily by getCachedView and keyed by view id.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * The window's content root, used as the anchor for the snackbar shown when every permission
     * is denied.
     */
    private lateinit var      content: ViewGroup


    /**
     * Built once per activity instance, then wrapped in MultiDelegate in onCreate to feed
     * FeedbackViewModelFactory.
     */
    private val endPoint: FeedbackEndPoint = RetrofitFactory
        .getUB(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
        .create(FeedbackEndPoint::class.java)

    /**
     * Gates onLinkOpened. It is set true only after the permission checks in onAttachmentAction
     * pass, and nothing here resets it to false.
     */
    var hasStoragePermission = false
    lateinit var permissionsListener: CompositeMultiplePermissionsListener
    lateinit var permissionErrorListener: PermissionErrorHandler
    /**
     * Matched in onActivityResult to pick out results coming back from GalleryActivity.
     */
    private val galleryRequestCode = 202
    private lateinit var adapter: MediaAdapter
    private val legacyPermissions = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * Requested with request code 1 on API 33 and above, where the READ_MEDIA_* permissions take
     * the place of READ_EXTERNAL_STORAGE.
     */
    private val mediaPermissions = arrayOf<String>(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA)
    override fun onLinkOpened(permission: String) {
        Logger.log("permission--> %s ",permission)
        // The gallery opens only when both the flag is set and the permission name is
        // READ_EXTERNAL_STORAGE; any other name is just logged.
        if(hasStoragePermission){
            if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val intent =
                    GalleryActivity.createIntentWithSource(
                        this,
                        selectedPosts.size,
                        selectedPosts,
                        4,
                        "POST",
                        "Feedback",
                        "Feedback Screen"
                    )
                startActivityForResult(intent, galleryRequestCode)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
    private val selectedPosts = ArrayList<PostAttachment>()
    val attachments = ArrayList<MediaItem>()

    /**
     * position indexes attachments, so it counts the add tile at index 0 when the tile is present.
     */
    override fun onAttachmentAction(position: Int, isRemove: Boolean) {
        if (isRemove) {
            // These decrements are temporary, because updateAttachmentList recounts both totals
            // from the list right after.
            when (attachments[position].type) {
                1 -> imageCount--
                2 -> videoCount--
            }
            attachments.removeAt(position)
            // selectedPosts is trimmed at the same position only when it holds entries.
            if (selectedPosts.size > 0)
                selectedPosts.removeAt(position)
            adapter.notifyItemRemoved(position)
            updateAttachmentList()
        } else {
            Analytics.logEvent("NP_Attach","New Post")
            // The toast appears only when both kinds are full. With 4 images and no video, the
            // user can still go on and pick a video.
            if (imageCount >= maxImages && videoCount >= maxVideos) {
                updateAttachmentList()
                ToastUtils.showToast(this, getString(R.string.media_limit_reached_please_delete_to_add_another), false);
                return
            }else{
                val manager = this.getPackageManager()
                // On API 33 and above, missing either READ_MEDIA_IMAGES or CAMERA triggers a
                // system request; with both granted, the gallery opens directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (manager.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, this.getPackageName()) !== PackageManager.PERMISSION_GRANTED ||manager.checkPermission(Manifest.permission.CAMERA, this.getPackageName()) !== PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)mediaPermissions else legacyPermissions,1)
                    }else{
                        hasStoragePermission = true
                        onLinkOpened(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }   }else{
                    // The explanatory dialog appears only when both READ_EXTERNAL_STORAGE and
                    // CAMERA are denied. If just one is missing, the Dexter branch below checks
                    // both.
                    if (manager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this.getPackageName()) !== PackageManager.PERMISSION_GRANTED && manager.checkPermission(Manifest.permission.CAMERA, this.getPackageName()) !== PackageManager.PERMISSION_GRANTED) {
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                        alertDialog.setCancelable(true)
                        alertDialog.setPositiveButton(getString(R.string.allow), PermissionDialogClickListener(this, 1))
                        alertDialog.setNegativeButton(getString(R.string.btn_cancel), DialogButtonListener(0))
                        alertDialog.create () .show()
                    }else{
                        hasStoragePermission = true
                        // Dexter reports its outcome to permissionsListener and
                        // permissionErrorListener, which onCreate must already have set, since
                        // they are lateinit.
                        Dexter.withActivity(this)
                            .withPermissions(  Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener ( permissionsListener ).withErrorListener ( permissionErrorListener ).check ( );
                    }  }
            }
        }
    }

    /**
     * Scans the whole list each call. Math.addExact throws ArithmeticException instead of wrapping
     * past Int.MAX_VALUE.
     */
    fun countAttachmentsOfType(type: Int): Int {
        var count = 0
        for (item in attachments) {
            if (item.type == type) {
                count =Math.addExact(count,1)
            }
        }
        return count
    }

    // Returns width, duration in milliseconds and file size in bytes, or null if the file is missing
    private fun getMediaMetadata(path: String): Triple<Int, Long, Long>? {
        // A missing file returns null before a retriever is created, so there is nothing to
        // release.
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)
            // extractMetadata returns null when a key is absent, for example a file with no video
            // track. A missing key or non-numeric text makes this return null.
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: return null
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: return null
            val length = file.length()
            return Triple(width, durationMs, length)
        } finally {
            // Runs on every exit, including the early null returns. An IOException from release is
            // rethrown unchecked and replaces any value being returned.
            try {
                retriever.release()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
    }

    fun addVideo(attachment: PostAttachment) {
        // Only one video is allowed, so a second one is refused with a message and nothing is
        // added.
        if (videoCount == 0) {
            // A null filePath throws NullPointerException here.
            val path = attachment.filePath!!
            val metadata = getMediaMetadata(path)
            if (metadata != null) {
                // Both values are truncated. 180999 ms gives 180 s and passes, while 181000 ms
                // gives 181 and fails. A file of 250.9 MiB counts as 250 and passes the size
                // check.
                val duration: String = (metadata.second / 1000).toString()
                val size: Int = (metadata.third / (1024 * 1024)).toInt()

                if (duration.toInt() <= maxVideoSeconds && size <= 250) {
                    attachments.add(MediaItem(2, path))
                    videoCount++
                    updateAttachmentList()
                    adapter.notifyItemInserted(attachments.size-1)
                }else{
                    AlertUtils.showMessage(this,getString(R.string.video_duration_exceeds_the_limit))
                }
            } else {
                // Goes only to standard output, so the user sees no message and the video is not
                // added.
                println("Failed to retrieve video metadata.")
            }
        } else {
            AlertUtils.showMessage(this,getString(R.string.maximum_of_1_video_allowed))
        }
    }

    // Item types: 1 is an image, 2 a video, 3 the add tile kept at the front
    fun updateAttachmentList() {
        imageCount = countAttachmentsOfType(1)
        videoCount = countAttachmentsOfType(2)
        // Six items means the tile plus 4 images and 1 video, so the item at index 0 is dropped to
        // hide the tile. Below six, a missing tile is put back at the front.
        if(attachments.size == 6){
            attachments.removeAt(0)
            adapter.notifyItemRemoved(0)
        }else if (attachments[0].type != 3){
            attachments.add(0, MediaItem(3, ""))
        }
        // Refreshes the whole grid, since items may have shifted when the tile was inserted or
        // removed.
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == galleryRequestCode) {
            // GalleryActivity's success code is 200 here, not RESULT_OK.
            if (200 == resultCode) {

                val postType = data?.getIntExtra("type", 0)
                val postBody = data?.getStringExtra("name_k3")
                val files = data?.getParcelableArrayListExtra<PostAttachment>("data")
                // Files are handled in order, so limits apply as each one is added.
                files?.forEach {

                    if (it.mediaKind == 2) {
                        addVideo(it)
                    } else {
                        val items = MediaItem(1, it.filePath)
                        // With 3 images already attached and 2 returned, the first is added
                        // (imageCount becomes 4) and the second brings up the four-image message.
                        if (imageCount < maxImages) {

                            if (videoCount == 0 && it.mediaKind == 2) {
                                addVideo(it)
                            } else {
                                attachments.add(items)
                                ++imageCount
                                updateAttachmentList()
                                // Reports the last slot as inserted after updateAttachmentList has
                                // already refreshed the whole grid.
                                adapter.notifyItemInserted(attachments.size - 1)
                            }
                        } else {
                            AlertUtils.showMessage(this, getString(R.string.maximum_of_4_images_allowed))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        content = findViewById(android.R.id.content)
        val account = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")


        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btSave.setOnClickListener {
            // Whitespace-only text sends nothing, but the text sent is untrimmed.
            if (binding.etFeedback.text.toString().trim().isNotEmpty()) {
                feedbackViewModel.uploadFeedBack(
                    this, binding.etFeedback.text.toString()
                )
            }
        }
        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the current length against 500. In the code here, 500 appears only in this
            // label.
            override fun afterTextChanged(s: Editable?) {

                binding.limitTitle.text =
                    binding.etFeedback.text.length.toString() + " / " + 500
            }
        })
        // The view model gets endPoint through this delegate, and its uploadResult is observed at
        // the end of onCreate.
        val multiDelegate = MultiDelegate(endPoint)
        val factory = FeedbackViewModelFactory(multiDelegate)
        feedbackViewModel = ViewModelProvider(this, factory).get(FeedbackViewModel::class.java)
        binding.recyclerView.setHasFixedSize(true)
        val gridLayoutManager = GridLayoutManager(this, 3)

        binding.recyclerView.setLayoutManager(gridLayoutManager)
        // The adapter shares the attachments instance, so every list change must be followed by a
        // notify call to show up.
        adapter = MediaAdapter(attachments,this ,this)
        // Seeds the add tile at index 0, which updateAttachmentList relies on when it reads
        // attachments[0].
        attachments.add(MediaItem(3,""))
        adapter.notifyDataSetChanged()
        binding.recyclerView.setAdapter(adapter)
        val simpleListener = PermissionsListener(this)
        val snackbarOnAnyDeniedListener =
            SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(  content , R.string.all_permissions_denied_feedback )
                .withOpenSettingsButton (  R.string.permission_rationale_settings_button_text ).build ( )
        // Combines the app's own listener with a snackbar that offers a settings button when any
        // permission is denied.
        permissionsListener = CompositeMultiplePermissionsListener(simpleListener,snackbarOnAnyDeniedListener)
        permissionErrorListener = PermissionErrorHandler(this)
        binding.goToHome.setOnClickListener(View.OnClickListener {
            finish()
        })
        feedbackViewModel.uploadResult.observe(this, DispatchingObserver(this, 2))
    }

    /**
     * Only found views are cached, so a missing id is looked up again on the next call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
