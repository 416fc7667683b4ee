/*
 * Builds the view for a post's attachment, either an image or a document card, inside a feed cell
 * or a comment cell. createView and createCommentView inflate different layouts, bind the same
 * child views into the lateinit fields, and store the context, callback and caption flag. Both
 * then hand off to bindMedia, which picks a branch from the type string. The fields are reassigned
 * on every create call, so one holder describes only the view it built last, and bindMedia and
 * loadImage must not run before a create call has set them. Images load through Glide after an
 * authenticated setup with the stored access token.
 */
package com.jalrivan.app.views.dynamicViews

import app.util3.Analytics
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.DoneCallback
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.profile.adapter.ProfileClickListener
import com.jalrivan.app.utils.AuthenticatedGlideSetup
import com.jalrivan.app.utils.PrefsHelper
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener
import app.ui2.ViewInflater
import com.jalrivan.app.utils.ToastUtils

class PostImageHolder {

    lateinit var postImage: ImageView
    lateinit var downloadButton: ImageView
    lateinit var docsImage: ImageView
    lateinit var docIcon: ImageView
    lateinit var docName: TextView
    lateinit var captionText: TextView
    lateinit var container: ConstraintLayout
    lateinit var docLayout: LinearLayout
    /**
     * Called from the download button before the download is queued; createCommentView sets it to
     * null, so comment cells fire nothing.
     */
    var listener: DoneCallback? = null
    /**
     * Must be an Activity, because loadImage casts it to check whether the screen is finishing.
     */
    lateinit var context : Context
    /**
     * Suppresses the first media caption in the default image branch; comment cells always set it
     * to false.
     */
    var hideCaption :Boolean = false
    /**
     * When indented is true, the container's layout params are replaced by match-parent params
     * that carry only a 16dp start margin.
     */
    fun createView(post : Post, indented : Boolean,parent: ViewGroup, context1: Context, type: String,listener : DoneCallback?,hideCaption : Boolean) : View{
        val user = PrefsHelper.getObject(UserAccount::class.java,"KEY_USER_MODEL")
        this.context = context1
        this.listener = listener
        this.hideCaption= hideCaption
        val view = ViewInflater.inflate(parent,R.layout.post_image_cell, parent,false)

        postImage = view.findViewById(R.id.post_image)
        docsImage = view.findViewById(R.id.post_image_docs)
        downloadButton=view.findViewById(R.id.post_image_download)
        docIcon = view.findViewById(R.id.img_document_icon)
        docName = view.findViewById(R.id.edt_doc_name)
        captionText = view.findViewById(R.id.txt_tagTH)
        container = view.findViewById(R.id.constraintimagecell)
        docLayout = view.findViewById(R.id.llPostImageDoc)
        if(indented){
            // The 16dp is converted to whole pixels for the current density, e.g. 16 × 2.0 = 32
            // px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context1.resources.displayMetrics).toInt()
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.setMargins(padding, 0, 0, 0)
            container.layoutParams = layoutParams
        }
        // Passing false keeps the document type icon visible in feed cells.
        bindMedia(post,type,false)
        return view
    }

    /**
     * Comment-cell variant on its own layout: it has no done callback, captions are never hidden,
     * and bindMedia gets true, so the document icon is hidden.
     */
    fun createCommentView(post : Post, parent : LinearLayout, context1: Context, type: String):View{
        val user = PrefsHelper.getObject(UserAccount::class.java,"KEY_USER_MODEL")
        this.context = context1
        this.listener = null
        this.hideCaption= false
        val view = ViewInflater.inflate(parent,R.layout.post_image_comment_cell, parent,false)

        postImage = view.findViewById(R.id.post_image)
        docsImage = view.findViewById(R.id.post_image_docs)
        downloadButton=view.findViewById(R.id.post_image_download)
        docIcon = view.findViewById(R.id.img_document_icon)
        docName = view.findViewById(R.id.edt_doc_name)
        captionText = view.findViewById(R.id.txt_tagTH)
        container = view.findViewById(R.id.constraintimagecell)
        docLayout = view.findViewById(R.id.llPostImageDoc)
        bindMedia(post,type,true)
        return view
    }

    /**
     * Turns an original filename into a single path segment under the downloads folder. Both slash
     * kinds become underscores, so "a/b.pdf" becomes "a_b.pdf". A name of exactly "." or ".."
     * becomes "_" or "__", and a null name gives an empty string.
     */
    private fun downloadFileName(name: String?): String {
        val base = name.orEmpty().replace('/', '_').replace('\\', '_')
        return if (base == "." || base == "..") base.replace('.', '_') else base
    }

    /**
     * The load is skipped once the hosting Activity is finishing. The authenticated Glide setup
     * runs again with the stored access token before each load.
     */
    fun loadImage(url : String, imageView: ImageView) {
        Log.d("Townhall image ", url)
        if (!(context as Activity).isFinishing) {
            AuthenticatedGlideSetup(context, PrefsHelper.getString("ACCESS_TOKEN"))
            Glide.with(imageView.context)
                .load(url)
                .into(imageView)
        }
    }

    /**
     * "doc" shows a document card for the first media item, "url" shows the first link preview
     * image, and any other type shows the first media item as an image; docIconVisibilty true
     * hides the document type icon.
     */
    fun bindMedia(post : Post ,type : String,docIconVisibilty : Boolean) {

        // This is reset to visible first, so a post with neither media nor link data returns with
        // only the image view shown.
        postImage.visibility = View.VISIBLE
        if (post.media.isEmpty() && post.urlData.isEmpty() ) {
            return
        }

        when (type){
            "doc" -> {
                    if(post.media!= null && post.media.size >0){
                        // The first substring test that matches wins, in the order written, so
                        // "DOCX" already matches "DOC" and "XLSX" already matches "XLS". A type
                        // that matches none falls back to the generic document icon.
                        val mediaType = post.mediaType

                        if (mediaType.contains("DOC")){
                            docIcon.setImageResource(R.drawable.docnew)

                        }else if (mediaType.contains("DOCX")){
                            docIcon.setImageResource(R.drawable.docnew)

                        }else if (mediaType.contains("docx_file")){
                            docIcon.setImageResource(R.drawable.docnew)

                        } else if (mediaType.contains("PPT")){
                            docIcon.setImageResource(R.drawable.pptnew)

                        }else if (mediaType.contains("PPTX")){
                            docIcon.setImageResource(R.drawable.pptnew)

                        }else if (mediaType.contains("excel")){
                            docIcon.setImageResource(R.drawable.item_excel)

                        }else if (mediaType.contains("PDF")){
                            docIcon.setImageResource(R.drawable.pdf_updated)

                        }else if (mediaType.contains("word")){
                            docIcon.setImageResource(R.drawable.word_new)
                        }else if (mediaType.contains("XLS")){
                            docIcon.setImageResource(R.drawable.xls_new)
                        }else if (mediaType.contains("TXT")){
                            docIcon.setImageResource(R.drawable.item_txt)
                        } else if (mediaType.contains("XLSX")){
                            docIcon.setImageResource(R.drawable.xls_new)
                        }else {
                            docIcon.setImageResource(R.drawable.docnew)
                        }


                        // The file name and the download button are shown in both cell kinds; only
                        // the type icon depends on docIconVisibilty.
                        downloadButton.visibility = View.VISIBLE
                        if(docIconVisibilty){
                            docIcon.visibility = View.GONE
                        }else {
                            docIcon.visibility = View.VISIBLE
                        }
                        docName.visibility = View.VISIBLE
                        docName.text = post.media[0].orignalFilename
                        // A click fires the done callback first, then queues a system download of
                        // the first media item and logs an analytics event.
                        downloadButton.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                listener?.onDone()
                                val filename = post.media[0].orignalFilename
                                // A name that is already a full https URL is used as it is; any
                                // other name is appended to the post-media image path.
                                val url = if (post.media[0].name.startsWith("https://")) post.media[0].name else "https://node.app.example/post-media/image/"+post.media[0].name
                                val request = DownloadManager.Request(Uri.parse(url))
                                request.setTitle(filename)
                                request.setMimeType("application/*")
                                request.allowScanningByMediaScanner()
                                request.setAllowedOverMetered(true)
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                                // The file is saved under a MyApp folder in the public Downloads
                                // directory, using the sanitized original filename.
                                request.setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS,
                                    "MyApp/" + downloadFileName(filename))
                                // A SecurityException from the download service is caught and
                                // shown as a toast: its message followed by the could-not-download
                                // text.
                                try {
                                    val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                    manager.enqueue(request)
                                }
                                catch (e : SecurityException){
                                    ToastUtils.showToast(context,e.message+context.getString(R.string.couldnt_download_file))
                                }

                                val label = post.media[0].filename

                                Analytics.logEvent("event download", "download", "click",
                                    "Townhall", "Townhall")
                            }
                        })

                        // Document mode hides the main image and shows the card, with a preview
                        // frame in docsImage.
                        docLayout.visibility = View.VISIBLE
                        postImage.visibility = View.GONE
                        // For media given as a full URL the preview comes from thumbnailURL and is
                        // skipped when that is null; otherwise the frame path is built from the
                        // media name.
                        if (post.media[0].name.startsWith("https://")) {
                            if (post.media[0].thumbnailURL != null) loadImage(post.media[0].thumbnailURL,docsImage)
                        } else {
                            loadImage("https://node.app.example/post-media/frame/"+ post.media[0].name,docsImage)
                        }
                        // Tapping the preview opens WebViewActivity with the whole post as the
                        // EXTRA_POST extra, so Post must be a type an Intent can carry.
                        docsImage.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View) {
                                val intent = Intent(context, WebViewActivity::class.java)
                                intent.putExtra("EXTRA_POST", post)
                                context.startActivity(intent)
                            }
                        })
                    }
            }

            "url" -> {
                // Only the first link preview is used. When it has no image, the image view is
                // hidden and nothing else changes.
                if (post.urlData != null && post.urlData.isNotEmpty() && post.urlData[0].image != null) {
                    docLayout.visibility = View.GONE
                    postImage.visibility = View.VISIBLE
                    loadImage(post.urlData[0].image,postImage)
                    postImage.setOnClickListener(DispatchingClickListener(this,16,post))
                } else {
                    postImage.visibility = View.GONE
                }
            }

            else -> {
                // This branch reads media[0] without a size check, so any type other than "doc" or
                // "url" needs the post to have at least one media item.
                var profileURL = "https://node.app.example/post-media/image/"+ post.media[0].name
                if (post.media[0].name.startsWith("https://")) {
                    profileURL = post.media[0].name
                }
                docLayout.visibility = View.GONE
                // The caption is made visible only when it is non-empty and not hidden; nothing
                // here sets it back to gone.
                if(!post.media[0].caption.isEmpty() && !hideCaption){
                    captionText.visibility = View.VISIBLE
                    captionText.text = post.media[0].caption
                }
                postImage.visibility = View.VISIBLE
                loadImage(profileURL,postImage)

                postImage.setOnClickListener(ProfileClickListener(8,this,profileURL,post))
            }
        }
    }

    /** createCommentView under the name the comments sheet calls; the sheet's context must be set. */
    fun bindImage(post: Post, parent: LinearLayout, context1: Context?, type: String): View =
        createCommentView(post, parent, requireNotNull(context1), type)
}
