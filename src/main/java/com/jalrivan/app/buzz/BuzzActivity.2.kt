package com.jalrivan.app.buzz

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentFactory
import com.google.android.material.snackbar.Snackbar
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.RoundTableResponse
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.MultiImageCell
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostVideoCell
import app.util.CommonUtils
import app.util.SpecialEffectsUtils
import app.core.BaseActivity
import java.io.File
import java.util.Objects
import java.util.regex.Pattern
import listeners.SearchItemClickListener
import log.Logger
import app.model.TextBox
import com.jalrivan.app.utils.ToastUtils

/**
 * Composer screen for a post. It takes attachments from share intents, an attached-post extra or
 * the gallery adapter, then hands results back to its caller.
 */
class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener, OptionsAdapter.OnOptionsChangeListener {

    var action = ""
    var currentUser: UserAccount? = null
    val hashtags = ArrayList<String>()

    var mentionAdapter: OptionsAdapter? = null
    /**
     * mediaItems and selectedMedia are kept in step. Every add below goes to both lists, and
     * onDelete removes the same index from both, so they must keep the same length and order.
     */
    var mediaItems = ArrayList<PostAttachment>()
    var selectedMedia = ArrayList<PostAttachment>()

    var mediaPlayer: MediaPlayer? = null
    var audioSource: String? = null
    var contextId = ""

    var presenter: BuzzPresenterImpl? = null
    var durationHours: Int = 0
    var mediaAdapter: MediaItemAdapter? = null
    var isGalleryPick: Boolean = false
    var hasPendingPost: Boolean = false
    var mentionedUsernames = ArrayList<String>()
    var itemPosition = 0


    companion object {

        /**
         * Reads the launching intent. ACTION_SEND is handled as a share. Any other non-null action
         * looks for an EXTRA_ATTACHED_POST parcelable. A null action does nothing. Exceptions that
         * escape the inner catch are logged and dropped, so anything already added to the lists
         * stays.
         */
        @JvmStatic
        fun handleIncomingIntent(activity: BuzzActivity) {
            try {
                val extras = activity.intent.extras
                val action = activity.intent.action
                val type = activity.intent.type

                if (action != null) {
                    if (action == Intent.ACTION_SEND) {
                        // A send intent without extras throws here, and the outer catch takes it.
                        if (extras!!.containsKey(Intent.EXTRA_STREAM)) {
                            try {
                                var uri: Uri? = null
                                // The typed getParcelable overload exists only from API 33. Older
                                // devices use the untyped call with a safe cast, so a non-Uri
                                // extra gives null instead of throwing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    uri = extras.getParcelable(Intent.EXTRA_STREAM, Uri::class.java)
                                } else {
                                    uri = extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                                }
                                val post = FileUtils.createPostFromUri(activity, uri)
                                // When FileUtils gives no file path, the MIME type chooses a
                                // branch that copies the stream into a temp file. A known path is
                                // used as is in the else branch.
                                if (post.filePath == null) {
                                    // Here the intent type must be non-null. A missing type throws
                                    // and lands in the catch below.
                                    if (type!!.startsWith("text/")) {
                                        activity.handleSharedText(activity.intent)
                                    } else if (type.startsWith("image/")) {
                                        // Handle image sharing
                                        val imageAttachment: PostAttachment? =
                                            activity.createMediaFromUri(uri);
                                        imageAttachment?.let { activity.mediaItems.add(it) };
                                        imageAttachment?.let { activity.selectedMedia.add(it) };

                                    } else if (type.startsWith("video/")) {
                                        // Handle video sharing
                                        try {
                                            val inputStream = activity.contentResolver.openInputStream(
                                                Objects.requireNonNull(uri)
                                            )
                                            // The whole MIME type string, for example "video/mp4",
                                            // is passed as the extension argument.
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val videoAttachment =
                                                AttachmentFactory.createPostByType(2)
                                            videoAttachment.filePath =
                                                tempFile?.getPath()
                                            activity.mediaItems.add(videoAttachment)
                                            activity.selectedMedia.add(videoAttachment)
                                        } catch (e: Exception) {
                                            // A failed video copy is logged and nothing is added.
                                            // The audio and document branches have no catch of
                                            // their own, so their failures go to the catch below.
                                            Logger.debug(": ")
                                        }


                                    } else if (type.startsWith("audio/")) {
                                        // Handle audio sharing
                                        val inputStream =
                                            activity.contentResolver.openInputStream(Objects.requireNonNull(uri))
                                        val extension = type
                                        val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                        val audioAttachment =
                                            AttachmentFactory.createPostByType(1)
                                        audioAttachment.filePath =
                                            tempFile?.getPath()
                                        activity.mediaItems.add(audioAttachment)
                                        activity.selectedMedia.add(audioAttachment)
                                    } else if (type.startsWith("application/")) {
                                        // "docx" must be tested before "doc" because "doc" is a
                                        // substring of it. Checks are plain contains() calls on
                                        // the MIME type, so their order decides the branch.
                                        if (type.contains("docx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".docx"
                                            // tags gets the temp file's name plus the same
                                            // extension that was appended to the path.
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".docx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("doc")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".doc"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".doc"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("txt")) {
                                            // Types containing "txt" are refused with a toast, and
                                            // no attachment is added.
                                            ToastUtils.showToast(activity, "Unsupported file type")
                                        } else if (type.contains("pdf")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".pdf"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".pdf"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("ppt")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".ppt"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".ppt"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("pptx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".pptx"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".pptx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("xls")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".xls"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".xls"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("xlsx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                AttachmentFactory.createPostByType(5);
                                            documentAttachment.filePath =
                                                tempFile?.getPath()
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".xlsx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        }
                                    }
                                } else {
                                    activity.mediaItems.add(post)
                                    activity.selectedMedia.add(post)
                                }

                                // Signed in: the adapter is given the mediaItems list itself and
                                // the post is marked pending. Signed out: the FileUtils result is
                                // saved under KEY_PENDING_POST, login is opened and this screen
                                // finishes.
                                if (activity.currentUser != null) {
                                    activity.mediaAdapter = MediaItemAdapter(
                                        activity.contextId, activity.mediaItems, activity, activity, activity
                                    )
                                    val recyclerView =
                                        activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                                    recyclerView!!.setAdapter(activity.mediaAdapter)
                                    // action "POST" together with hasPendingPost marks the
                                    // composer as holding an attachment from outside.
                                    activity.action = "POST";
                                    activity.hasPendingPost = true;
                                } else {
                                    PrefsHelper.putObject(
                                        "KEY_PENDING_POST", post
                                    ) // Store the pending post

                                    // Redirect to login screen
                                    val loginIntent = Intent(activity, LoginActivity::class.java)
                                    activity.startActivity(loginIntent)
                                    activity.finish()
                                }
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                            activity.handleSharedText(activity.intent)
                        }
                    } else {
                        // Handle an attached post
                        val post: PostAttachment? = if (Build.VERSION.SDK_INT >= 33) {
                            activity.intent.getParcelableExtra(
                                "EXTRA_ATTACHED_POST",
                                PostAttachment::class.java
                            );
                        } else {
                            activity.intent.getParcelableExtra<Parcelable?>("EXTRA_ATTACHED_POST") as? PostAttachment

                        }
                        // A missing or wrong-typed extra leaves the lists and the adapter
                        // untouched.
                        if (post != null) {
                            post.let { activity.mediaItems.add(it) };
                            post.let { activity.selectedMedia.add(it) };

                            activity.mediaAdapter = MediaItemAdapter(
                                activity.contextId, activity.mediaItems, activity, activity, activity
                            )
                            val recyclerView =
                                activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                            val mediaRecyclerView =
                                activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                            mediaRecyclerView!!.setAdapter(activity.mediaAdapter)
                            activity.action = "POST"
                            activity.hasPendingPost = true
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.debug(": ")
            }
        }

        /**
         * presenter and currentUser must be set. The !! here is outside any try, so a null throws
         * to the caller. The loading indicator is switched on before the request. The stored
         * access token is sent as a Bearer header, and results go to BuzzListSubscriber with the
         * same query.
         */
        @JvmStatic
        fun requestProfileHint(activity: BuzzActivity, query: String) {
            val presenter = activity.presenter!!
            activity.currentUser!!.id
            presenter.view.setLoadingIndicator(true)

            val apiService = SpecialEffectsUtils.createApiService(
                BitmapSslUtils.getSslSocketFactory(), PostMediaEndPoint::class.java
            )

            apiService.doFetchProfileHint(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), query
            )

                .a(at.a_2.a()).d(mt.a_2.a)
                .b(BuzzListSubscriber(presenter, query))
        }


        @JvmStatic
        fun extractUrls(text: String): ArrayList<String> {
            val result = ArrayList<String>()
            val pattern = Pattern.compile(
                "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE
            )
            val m = pattern.matcher(text)
            while (m.find()) {
                result.add(text.substring(m.start(0), m.end(0)))
            }
            return result
        }


        /**
         * Adds one view for the post's mediaType to targetLayout. IMAGE uses the single-image
         * holder only when media has exactly one item, and any other count uses MultiImageCell.
         * Matching is case-sensitive ("docx_file" is lowercase). An unlisted type adds nothing.
         */
        @JvmStatic
        fun addMediaView(
            post: Post,
            parentLayout: LinearLayout,
            context: Context,
            targetLayout: LinearLayout
        ) {
            when (post.mediaType) {
                "IMAGE" -> {
                    if (post.media.size == 1) {
                        targetLayout.addView(
                            PostImageHolder().createView(
                                post, false, parentLayout, context, "image", null, false
                            ))
                    } else {
                        targetLayout.addView(MultiImageCell().createPostView(post, false, parentLayout, context))
                    }

                }
                "VIDEO" -> {
                    val videoChild = PostVideoCell()
                    targetLayout.addView(
                        videoChild.createView(
                            post, false, parentLayout, context
                        )
                    )
                }


                "AUDIO" ->
                    targetLayout.addView(
                        AudioCellHolder().createConstrainedAudioCell(
                            post, false, parentLayout, context
                        )
                    )


                "DOC", "PDF", "TXT", "PPT", "XLS", "DOCX", "PPTX", "XLSX",
                "APPLICATION", "docx_file" -> targetLayout.addView(
                    PostImageHolder().createView(
                        post,
                        false,
                        parentLayout,
                        context,
                        "doc",
                        null,
                        false
                    )
                )

            }
        }
    }


    /**
     * On a successful post, the local temp folder is deleted first. The result code 200 carries
     * the item position, the returned message and the source. REFRESHPROFILEPAGE is set so the
     * profile can reload.
     */
    override fun showUserPosts(
        response: ApiResponse<RoundTableResponse>,
        source: String?
    ) {
        Logger.debug(": ")
        FileUtils.deleteJalrivanFolder()
        val intent = Intent()
        intent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
        intent.putExtra("EXTRA_POST_RT", response.data.message)
        intent.putExtra("source", source)
        setResult(200, intent)
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        trackRoundTableEvent(response.data.message, "Create")
        finish()
    }

    /**
     * mediaKind picks the editor: 3 opens the cropper, 2 the video trimmer, 1 the audio editor.
     * Any other kind does nothing. Each launch uses its own request code: 203, 1 and 206.
     */
    override fun onTrim(position: Int, model: PostAttachment) {
        Logger.debug("onTrimClick : ")
        val i: Intent?
        val mediaKind = model.mediaKind
        if (mediaKind == 3) {
            val source = Uri.fromFile(File(model.filePath))
            val outputFormat = "CROP Photo"
            val fileName = CommonUtils.concatUri(outputFormat, source)
            println(fileName)
            // The position is saved before the cropper starts, since the crop intent carries only
            // the source and the options.
            PrefsHelper.putInt(position, "position")
            val options = com.theartofdev.edmodo.cropper.e()
            options.J = 16
            options.K = 9
            options.I = true
            options.I = true
            options.a()
            options.a()
            val cropIntent = Intent()
            cropIntent.setClass(
                this, CropImageActivityCustom::class.java
            )
            val bundle = Bundle()
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            // The source and options travel inside a nested Bundle under the "bundle" key, not as
            // top-level extras.
            cropIntent.putExtra("bundle", bundle)
            startActivityForResult(cropIntent, 203)
        } else {
            if (mediaKind == 2) {
                // The trimmer gets a path resolved by FileUtils.getFilePath from the file Uri, not
                // model.filePath directly.
                val uri = Uri.fromFile(File(model.filePath))
                i = Intent(this, TrimmerActivity::class.java)
                i.putExtra(
                    "EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, uri)
                )
                startActivityForResult(i, 1)
            } else {

                if (mediaKind == 1) {
                    try {
                        val intent = Intent(
                            this, RingdroidEditActivity::class.java
                        )
                        intent.putExtra("was_get_content_intent", false)
                        intent.putExtra("file", model.filePath)
                        startActivityForResult(intent, 206)
                    } catch (e: Exception) {
                        Log.e("Ringdroid", "Couldn't start editor")
                    }
                }
            }
        }
    }

    /**
     * Removes the same index from both lists and then from the adapter. Any exception, including
     * an index out of range, is swallowed, and removals already done stay.
     */
    override fun onDelete(position: Int) {
        try {
            mediaItems.removeAt(position)
            selectedMedia.removeAt(position)

            mediaAdapter!!.removeItem(position)
        } catch (ignored: Exception) {

        }


    }


    /**
     * Drops the option at position from the given list, and that same list becomes the adapter's
     * data. Afterwards the add-options button is clickable and visible again.
     */
    override fun onOptionsChanged(position: Int, list: ArrayList<TextBox?>) {
        list.removeAt(position)
        val addOptionsButton = findCachedViewById(R.id.add_options) as Button?
        addOptionsButton!!.setClickable(true)
        (findCachedViewById(R.id.add_options) as Button?)!!.setVisibility(View.VISIBLE)
        val optionsAdapter = mentionAdapter!!
        optionsAdapter.options = list
        optionsAdapter.notifyDataSetChanged()
    }

    override fun showUserProfile(user: Post?) {
        Logger.debug(": ")
        renderPost(user!!)

    }

    override fun onTokenReceived(message: String?) {
        val root = getContentView()
        // %S upper-cases the argument: "camera" gives "CAMERA permission is denied.", and a null
        // message gives "NULL permission is denied.".
        val text = String.format("%S permission is denied.", message)
        Snackbar.i(root, text, Snackbar.LENGTH_SHORT).k()
    }

    /**
     * Rebuilds the mention popup each time. An open popup is dismissed first so it is shown again
     * with the fresh result adapter, anchor and size. The width is 600 pixels.
     */
    override fun showSearchResults(
        modelList: List<SearchUser>,
        word: String?,
        position: Int
    ) {
        val adapter = mediaAdapter!!
        adapter.searchPosition = position
        adapter.searchResults = modelList
        val popup = adapter.searchPopup
        if (popup.isShowing) {
            popup.dismiss()
        }
        val results = adapter.searchResults
        val resultAdapter = adapter.SearchResultAdapter()
        adapter.searchListAdapter = resultAdapter
        val items = resultAdapter.items
        items.clear()
        items.addAll(results)
        resultAdapter.notifyDataSetChanged()
        popup.setAdapter(adapter.searchListAdapter)
        popup.setAnchorView(adapter.searchAnchor)
        popup.setWidth(600)
        // Wrap short result lists, cap the height of longer ones
        if (results.size <= 4) {
            // -2 is the platform WRAP_CONTENT value for the popup height.
            popup.setHeight(-2)
        } else {
            popup.setHeight(300)
        }
        popup.setOnItemClickListener(SearchItemClickListener(0, adapter, word))
        popup.show()
        Logger.debug("setSearchTagList: ")
    }

    override fun onMessageReceived(message: String?) {
        val root = getContentView()
        // As above, %S upper-cases the message, and a null one prints as "NULL".
        val text = String.format("%S occurred.", message)
        Snackbar.i(root, text, Snackbar.LENGTH_SHORT).k()
    }

    class ItemViewHolder {
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }

    interface BuzzCallback

}
