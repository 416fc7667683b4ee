package com.jalrivan.app.scrolls.activities

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.core.BaseActivity
import app.dispatch.DispatchRunnable
import com.jalrivan.app.R
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.utils.PrefsHelper
import log.Logger
import videotrim.VideoTrimListener

/**
 * Hosts the scrolls trim view for the video in EXTRA_VIDEO_PATH and returns the trimmed uri to the
 * caller with result code 22, as TrimmerActivity does for posts.
 */
class TrimmerScrollsActivity : BaseActivity(), VideoTrimListener {

    var timeLineView: K4videoTrimK3Custom? = null
    var progressDialog: ProgressDialog? = null

    /** The category picked on SelectCategoryActivity, read on create. */
    var categoryName = ""
    var categoryType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trimmer_scrolls)

        val path = intent?.getStringExtra("EXTRA_VIDEO_PATH") ?: ""
        Logger.info("path >> $path")
        categoryName = PrefsHelper.getString("ScrollsCategoryName") ?: ""
        categoryType = categoryName.uppercase().replace(" ", "_")

        progressDialog = ProgressDialog(this).apply {
            // Not cancelable, so the user cannot dismiss it while a trim is running.
            setCancelable(false)
            setMessage(getString(R.string.please_wait))
        }

        timeLineView = findViewById(R.id.timeLine)
        timeLineView?.setOnTrimVideoListener(this)
        timeLineView?.setVideoURI(Uri.parse(path))
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
        progressDialog = null
    }

    override fun onTrimStarted() {
        try {
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTrimFinished(uri: Uri) {
        progressDialog?.cancel()
        val returnIntent = Intent()
        returnIntent.putExtra("REQUEST_RESULT", uri)
        setResult(22, returnIntent)
        finish()
    }

    override fun onTrimCancelled() {
        progressDialog?.cancel()
        finish()
    }

    override fun onError(message: String) {
        progressDialog?.cancel()
        // Shown on the UI thread whichever thread reports the error.
        runOnUiThread(DispatchRunnable(this, 23, message))
    }
}
