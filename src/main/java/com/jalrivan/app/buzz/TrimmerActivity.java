/*
 * Activity that hosts the video trimmer. It reads the video path and an optional maximum duration
 * from its intent and hands them to the timeline view, registering itself for trim and video
 * callbacks. It shows a non-cancelable progress dialog while trimming. A finished trim returns the
 * output Uri with result code 22. Errors and cancellation close the dialog, and cancellation also
 * stops background tasks and queued handler work.
 */
package com.jalrivan.app.buzz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrivan.app.R;

import java.util.HashMap;

import app.core.BaseActivity;
import app.dispatch.DispatchRunnable;
import log.Logger;
import videotrim.VideoTrimListener;
import trimlisteners.VideoListener;
import trimtasks.MainHandler;
import trimtasks.TaskRunner;

public class TrimmerActivity extends BaseActivity implements VideoTrimListener, VideoListener {

    public static final int RESULT_NONE = 0;

    /**
     * Maximum trim length, 150 unless the intent has a MAX_TIME extra.
     */
    public int maxDuration = 150;

    public K4videoTrimCustom timeLineView;

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trimmer);

        // With no intent the path stays "", and that is what gets parsed into the Uri.
        String path = "";
        Intent data = getIntent();
        if (data != null) {
            path = data.getStringExtra("EXTRA_VIDEO_PATH");
            Logger.info("path >> " + path);
            if (data.hasExtra("MAX_TIME")) {
                maxDuration = data.getIntExtra("MAX_TIME", 150);
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        timeLineView = findViewById(R.id.timeLine);
        // Setup is skipped when the layout has no timeline view.
        if (timeLineView != null) {
            timeLineView.setMaxDuration(maxDuration);
            timeLineView.setOnTrimVideoListener(this);
            timeLineView.setOnK4LVideoListener(this);
            timeLineView.setVideoURI(Uri.parse(path));
            timeLineView.setVideoInformationVisibility(true);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clearing the field makes later callbacks skip the dialog through their null checks.
        progressDialog = null;
    }


    @Override
    public final void onError(String message) {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        // The error is handed to a DispatchRunnable with code 20 and the message, run on the UI
        // thread.
        runOnUiThread(new DispatchRunnable(this, 20, message));
    }

    @Override
    public final void onTrimStarted() {
        Logger.debug("");
    }


    @Override
    public final void showProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTrimFinished(Uri uri) {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("REQUEST_RESULT", uri);
        // The caller receives result code 22 with the trimmed file's Uri under "REQUEST_RESULT".
        setResult(22, returnIntent);
        finish();
    }

    @Override
    public final void onTrimCancelled() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        // Cancel pending background work and drop the queued UI-thread callbacks
        TaskRunner.cancelAll();
        HashMap tokens = MainHandler.tokens;
        MainHandler.Token token;
        // The token map is shared, so the entry is removed while holding its lock.
        synchronized (tokens) {
            token = (MainHandler.Token) tokens.remove("");
        }
        if (token != null) {
            // removeCallbacksAndMessages with this token drops only the callbacks and messages
            // posted with it.
            MainHandler.handler.removeCallbacksAndMessages(token);
        }
        finish();
    }

}
