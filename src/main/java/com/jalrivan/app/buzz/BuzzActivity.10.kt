package com.jalrivan.app.buzz

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BaseActivity
import app.imagepick.CameraResultHandler
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import log.Logger
import permissions.PermissionErrorHandler
import com.jalrivan.app.utils.ToastUtils
import uripath.UriPathResolver

/**
 * Composer screen that gathers text, mentions and attachments. mediaItems backs the list in
 * recl_parent, and each result handler below updates it and usually swaps in a fresh
 * MediaItemAdapter.
 */
class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener {


  var timeRange = "1h"
  var durationMinutesLabel: String = "1m"
  private var mediaAdapter: MediaItemAdapter? = null
  private val hourOptions = ArrayList<String>()
  private val minuteOptions = ArrayList<String>()
  private val dayOptions = ArrayList<String>()
  
  private var layoutManager: LinearLayoutManager? = null
  private var mentionedUsernames: ArrayList<String> = ArrayList()
  private var audioSource: String? = null
  var recordingPath: String? = null
  private var durationHours: Int = 0
  var mediaPlayer: MediaPlayer? = null

  /**
   * Created on first use and bound to the main looper, so delayed posts run on the UI thread.
   */
  private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

  var mediaItems: ArrayList<PostAttachment> = ArrayList()
  private var lastSearchText = ""
  private var contextId = ""
  private var container: ViewGroup? = null

  private var attachmentHelper: PermissionErrorHandler? = null
  private var activityResultHelper: CameraResultHandler? = null

  var selectedMedia: ArrayList<PostAttachment> = ArrayList()

  interface Callback

  class ViewHolder {
    @JvmField
    var titleView: TextView? = null

    @JvmField
    var subtitleView: TextView? = null

    @JvmField
    var iconView: ImageView? = null
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every result goes to activityResultHelper first, so it must be set before any result
    // arrives.
    activityResultHelper!!.onActivityResult(requestCode, resultCode, data)
    /*Cropped images*/
    if (requestCode == 203 && resultCode == RESULT_OK) {
      val croppedFile = CropResultUtil.getCropResult(data).uri
      // 12 means no stored position
      val position = PrefsHelper.getInt(12, "position")
      val temporaryId = this.mediaItems[position].temporaryId
      try {
        val filePath = FileUtils.getPathFromCursor(this, croppedFile)
        val postAttachment = PostAttachment(filePath, 3)
        postAttachment.temporaryId = temporaryId
        // Only a stored position replaces the entry in place, and the new entry keeps the old
        // temporaryId.
        if (position != 12) {
          this.mediaItems.removeAt(position)
          this.mediaItems.add(position, postAttachment)
        }
        // A new adapter over the same list replaces the old one, so the whole list is rebound.
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(position)
        Logger.debug(": ")
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }

    /*Getting intent from gallery page*/
    if (requestCode == 202 && 200 == resultCode) {
      Logger.debug("Gallery event: ")
      // A missing type reads as 0. Only type 4 rebuilds the adapter further down.
      val type = data!!.getIntExtra("type", 0)
      val gallerySelectedMediaArrayList = data.getStringExtra("name_k3")
      val mediaItems = data.getParcelableArrayListExtra<PostAttachment>("data")!!
      // Every returned item is appended to both lists, but only the first one decides the audio or
      // video handling.
      this.mediaItems.addAll(mediaItems)
      this.selectedMedia.addAll(mediaItems)
      if (mediaItems.size != 0) {
        val item: PostAttachment? = mediaItems[0]
        if (item != null) {
          when (item.mediaKind) {
            // audio
            1 -> {
              audioSource = mediaItems[0].filePath
            }

            // video
            2 -> {
              val duration = MediaUtils.getDurationMillis(this, mediaItems[0].filePath) / 1000
              val path = Uri.fromFile(File(mediaItems[0].filePath))
              // A "K3" or "BK2" marker in the extra routes to openVideoTrimmer. Any other value,
              // or none, opens TrimmerActivity with request code 1, whose result returns to the
              // requestCode 1 branches.
              if (gallerySelectedMediaArrayList != null && gallerySelectedMediaArrayList.contains("K3")) {
                openVideoTrimmer(path, gallerySelectedMediaArrayList)
              } else if (gallerySelectedMediaArrayList != null && gallerySelectedMediaArrayList.contains("BK2")) {
                openVideoTrimmer(path, gallerySelectedMediaArrayList)
              } else {
                val intent = Intent(this, TrimmerActivity::class.java)
                intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, path))
                startActivityForResult(intent, 1)
              }
            }
          }
        }
      }

      if (type == 4) {
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        handler.postDelayed({ this.attachmentOptionsView }, 1000)
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(0)
        if (this.mediaItems.size == 4 || this.mediaItems.size == 3) {
          layoutManager!!.q1(true)
        }
      }
    } else if (requestCode == 250) {

      // The result code is not checked here, so any result that carries a URI adds the file.
      if (data != null && data.data != null) {
        val selectedUri = data.data
        val resolvedPath = UriPathResolver.resolvePath(this, selectedUri!!)

        // Create a PostAttachment and add it to mediaItems
        val file = File(resolvedPath)
        // Kind 5 is used only for files from this branch, and the file name goes into tags.
        val postAttachment = PostAttachment(file.path, 5)
        postAttachment.filePath = file.path
        postAttachment.tags = file.name
        this.mediaItems.add(postAttachment)
        this.selectedMedia.add(postAttachment)

        // Update the adapter
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter

        Logger.debug("REQUEST_CODE_GALLERY_DOC: ")
      }
    } else if (requestCode == 1 && resultCode == RESULT_OK) {
      val path = data!!.data
      val postAttachment = PostAttachment(path.toString(), 2)
      this.mediaItems.add(postAttachment)
      this.selectedMedia.add(postAttachment)
      mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
      findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
      Logger.debug("REQUEST_VIDEO_CAPTURE: ")
    } else if (requestCode == 203 && 200 == resultCode) {
      val position = data!!.getIntExtra("position", 0)
      val postAttachment = data.getParcelableExtra<PostAttachment>("data")
      val filePathActual = Uri.parse(postAttachment?.filePath)
      val realPath = getRealPathFromUri(this, filePathActual)
      if (postAttachment != null) {
        postAttachment.filePath = realPath
      }
      if (postAttachment != null) {
        mediaItems[position] = postAttachment
        mediaAdapter!!.replaceItem(position, postAttachment)
      }
      Logger.debug("After Trimming:  ")
    } else if (resultCode == 22 && requestCode == 1) {
      val position = data!!.getIntExtra("position", 0)
      val extras = data.extras
      val url = Uri.parse(extras!!["REQUEST_RESULT"].toString()).toString()
      this.lastSearchText = url
      val postAttachment = PostAttachment(this.lastSearchText, 2)
      this.mediaItems[position] = postAttachment
      mediaAdapter!!.replaceItem(position, postAttachment)
      mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
      findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
      Logger.debug("After Trimming:  ")
    } else if (requestCode == 205 && 200 == resultCode) {
      val position = data!!.getIntExtra("position", 0)
      val postAttachment = data.getParcelableExtra<PostAttachment>("data")
      if (postAttachment != null) {
        mediaItems[position] = postAttachment
        mediaAdapter!!.replaceItem(position, postAttachment)
      }
      Logger.debug("After Editing:  ")
    } else if (requestCode == 205 && 422 == resultCode) {
      Logger.debug("Editing canceled:  ")
    } else if (requestCode == 206) {
      /*Create PostAttachment after trimming Audio*/
      if (data != null) {
        // The trimmed audio replaces index 0 of both lists and of the adapter, then goes to the
        // end. Both lists must be non-empty here.
        if (data.getStringExtra("finalpath") != null) {
          val attachment = PostAttachment(recordingPath, 1)
          // The item is built from recordingPath, but its filePath is then set to the trimmed
          // file.
          attachment.filePath = data.getStringExtra("finalpath")
          attachment.commentCount = 0
          attachment.requoteCount = 0
          this.mediaItems.removeAt(0)
          this.selectedMedia.removeAt(0)
          mediaAdapter!!.removeItem(0)
          this.mediaItems.add(attachment)
          this.selectedMedia.add(attachment)

          mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
          findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter

        } else {
          ToastUtils.showToast(this, "Audio trimming failed")
        }
      }
    } else if (requestCode == 6969) {
      if (data != null) {
        val url = data.data
        val type = data.getStringExtra("TYPE")
        // The TYPE extra must be present, and a missing one throws here.
        Log.d("TYPE", type!!)

        if (url != null) {
          if (type == "IMAGE") {
            // Built on the main thread before the background lookup, so onError always has an item
            // to add.
            val fallbackModel = PostAttachment(getRealPathFromUri(this, url), 3)
            // Resolve the image off the main thread; on failure the directly resolved path is used
            Observable.create<PostAttachment> { emitter ->
              emitter.onNext(PostAttachment(FileUtils.getPathFromCursor(this, url), 3))
              emitter.onComplete()
            }.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(object : Observer<PostAttachment> {
                override fun onSubscribe(d: Disposable) {
                }

                // Runs on the main thread because of observeOn, so the lists and adapter change
                // only on the UI thread.
                override fun onNext(galleryModel: PostAttachment) {
                  Logger.debug("onNext: ")
                  mediaItems.add(galleryModel)
                  this@BuzzActivity.selectedMedia.add(galleryModel)

                  mediaAdapter = MediaItemAdapter(
                    contextId,
                    mediaItems,
                    this@BuzzActivity,
                    this@BuzzActivity,
                    this@BuzzActivity
                  )
                  findViewById<RecyclerView>(R.id.recl_parent).adapter =
                    mediaAdapter
                }

                override fun onError(e: Throwable) {
                  mediaItems.add(fallbackModel)
                  this@BuzzActivity.selectedMedia.add(fallbackModel)

                  mediaAdapter = MediaItemAdapter(
                    contextId, mediaItems, this@BuzzActivity,
                    this@BuzzActivity, this@BuzzActivity
                  )
                  findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
                }

                override fun onComplete() {
                }
              })
          } else {
            // A non-image is accepted only into an empty list. Otherwise an alert explains that
            // only one media type is allowed.
            if (this.mediaItems.size == 0) {
              val postAttachment = PostAttachment(getRealPathFromUri(this, url), 2)
              this.mediaItems.add(postAttachment)
              this.selectedMedia.add(postAttachment)
              mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
              findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
              Logger.debug("REQUEST_VIDEO_CAPTURE: ")
            } else {
              AlertUtils.showAlert(
                this@BuzzActivity,
                getString(R.string.one_media_type), false
              )
            }
          }
        }
      }
    } else if (requestCode == 5) {
      if (data != null) {
        val path = getRealPathFromUri(this, data.data)
        val postAttachment = PostAttachment(path, 2)
        Logger.debug("Data Available: ")

        this.mediaItems.clear()
        this.mediaItems.add(postAttachment)
        this.selectedMedia.add(postAttachment)
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(1)
      }
      Logger.debug("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
    } else if (requestCode == 7) {
      if (resultCode == RESULT_OK && data != null) {
        val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
        // RecognizerIntent orders results with the best match first, and only that one is used.
        val spokenText = result[0]

        // Insert spoken text at the cursor
        findViewById<KnifeText>(R.id.knife).text.insert(
          findViewById<KnifeText>(R.id.knife).selectionStart,
          "$spokenText "
        )
      }
    } else if (requestCode == 15 && 200 == resultCode) {

      // The returned list replaces earlier mentions rather than adding to them.
      mentionedUsernames = data!!.getStringArrayListExtra("data")!!
      Logger.debug(": ")
    }
  }

  override fun onBackPressed() {
    if (findViewById<KnifeText>(R.id.knife) != null) {
      // Trimming drops every char up to ' ', so whitespace and control chars alone count as empty.
      // With no media too, the screen closes without asking.
      if (findViewById<KnifeText>(R.id.knife)?.text.toString().trim { it <= ' ' }.isEmpty() &&
        mediaItems.isEmpty()
      ) {
        this.finish()
        return
      }
      val intent = Intent()
      // The result is set before the sheet shows, so if the screen closes from the sheet, the
      // caller sees nothing was sent.
      intent.putExtra("EXTRA_WCC_SENT", false)
      setResult(
        200,
        intent
      )
      val modalBottomSheet = AddPostBottomSheet()
      modalBottomSheet.show(supportFragmentManager, "ModalBottomSheet")
    } else {
      // Without the editor, back does nothing while the walkthrough is visible.
      if (findViewById<ConstraintLayout>(R.id.walkThroughBuzzConstraintLayout).visibility != View.VISIBLE
      ) this.finish()
    }
  }

}
